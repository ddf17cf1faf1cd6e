package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

/** The course content around a test that can't be taken now, kept in the screen's contentPages. */
public final class CourseNextPreviousResolver extends ResponseResolver<ArrayList<ContentPageList>> {
    private final TestInstructionsActivity activity;

    public CourseNextPreviousResolver(TestInstructionsActivity activity, Activity context, String params) {
        super(context, "Test_CourseNextPrevious", params);
        this.activity = activity;
    }

    @Override
    public void success(ArrayList<ContentPageList> pages) {
        activity.contentPages.clear();
        activity.contentPages.addAll(pages);
    }
}
