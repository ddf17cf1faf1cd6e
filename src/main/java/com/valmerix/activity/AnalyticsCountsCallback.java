/*
 * Handles the GetUserAnalyticsCounts response for RecommendedCourseActivity. The body is stored as
 * JSON in the default preferences under that same key, then handed to the screen if it is still
 * open.
 */
package com.valmerix.activity;

import android.app.Activity;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.valmerix.datamodels.UserAnalyticsCounts;
import com.valmerix.retrofit2.ResponseResolver;

/** The courses hub's fresh counters: kept for the next visit (GetUserAnalyticsCounts) and shown. */
public final class AnalyticsCountsCallback extends ResponseResolver<UserAnalyticsCounts> {
    private final RecommendedCourseActivity screen;

    public AnalyticsCountsCallback(RecommendedCourseActivity screen, Activity activity, String params) {
        super(activity, "GetUserAnalyticsCounts", params);
        this.screen = screen;
    }

    @Override
    public void success(UserAnalyticsCounts body) {
        // The counts are stored before the finishing check, so they are kept even when the screen
        // has already closed.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("GetUserAnalyticsCounts", new Gson().toJson(body)).apply();
        if (!screen.isFinishing()) {
            screen.showAnalyticsCounts(body);
        }
    }
}
