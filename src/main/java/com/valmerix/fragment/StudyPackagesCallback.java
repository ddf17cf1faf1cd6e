/*
 * Handles the study packages reply for the partner store. The list is saved as JSON under
 * StudyPackages and the fetch day under study_package_api_hit. Then, if the fragment is still
 * added, the list is converted with SearchAllItem.of and shown.
 */
package com.valmerix.fragment;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.valmerix.datamodels.SearchAllItem;
import com.valmerix.datamodels.StudyPackage;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.DateUtil;

import java.util.ArrayList;

/** The study packages of the partner store: kept for a day, and shown as rows. */
public class StudyPackagesCallback extends ResponseResolver<ArrayList<StudyPackage>> {
    private final PartnerStoreFragment fragment;
    private final Context context;

    public StudyPackagesCallback(PartnerStoreFragment fragment, Context context, String params) {
        super(context, "GetStudyPackages", params);
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void success(ArrayList<StudyPackage> packages) {
        // Saving happens even when the fragment has gone, so the fetched list and its date stay
        // available to later readers.
        CommonUtil.saveList(context, "StudyPackages", new Gson().toJson(packages));
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("study_package_api_hit", DateUtil.getCurrentDate()).apply();
        if (fragment.isAdded()) {
            fragment.showStudyPackages(SearchAllItem.of(packages));
        }
    }
}
