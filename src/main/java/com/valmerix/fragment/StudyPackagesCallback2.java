/*
 * Handles the study packages reply for the course search. While the fragment is added, it stores
 * the list in the fragment-scoped DiscussTabViewModel, records the day and fills the packages row
 * through StudyPackagesObserver.
 */
package com.valmerix.fragment;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.valmerix.datamodels.StudyPackage;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.DateUtil;
import com.valmerix.viewmodels.DiscussTabViewModel;

import java.util.ArrayList;

/**
 * The server's study packages: kept under "StudyPackages" with today's date in
 * study_package_api_hit (the course search uses the kept ones that day), then shown.
 */
public final class StudyPackagesCallback2 extends ResponseResolver<ArrayList<StudyPackage>> {
    private final SearchCourseFragment fragment;

    public StudyPackagesCallback2(SearchCourseFragment fragment, FragmentActivity activity, String params) {
        super(activity, "GetStudyPackages", params);
        this.fragment = fragment;
    }

    @Override
    public void success(ArrayList<StudyPackage> packages) {
        // The early return also skips storing, because ViewModelProvider on the fragment and
        // requireActivity both need it to be attached.
        if (!fragment.isAdded()) {
            return;
        }
        new ViewModelProvider(fragment).get(DiscussTabViewModel.class).update("StudyPackages", packages);
        PreferenceManager.getDefaultSharedPreferences(fragment.requireActivity()).edit()
                .putString("study_package_api_hit", DateUtil.getCurrentDate()).apply();
        // The observer is called directly instead of being registered, so the row updates from
        // this list at once.
        new StudyPackagesObserver(fragment, 2).onChanged(packages);
    }
}
