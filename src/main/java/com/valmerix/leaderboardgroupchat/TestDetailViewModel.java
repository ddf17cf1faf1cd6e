package com.valmerix.leaderboardgroupchat;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valmerix.datamodels.ClassTestDetails;
import com.valmerix.util.UserCacheManager;

/** A class test's details, kept across a screen's re-creation. */
public class TestDetailViewModel extends ViewModel {
    public UserCacheManager userCacheManager;
    public final MutableLiveData<ClassTestDetails> testDetailsData = new MutableLiveData<>();
}
