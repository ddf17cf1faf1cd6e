/*
 * Stores the content list in the TestResultActivity, finds the index of the item with this quiz
 * id, and has the activity refresh its next-test button.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

/** The course content that holds the test just taken: the next-item bar offers what follows it. */
public final class UpNextCallback extends ResponseResolver<ArrayList<ContentPageList>> {
    private final TestResultActivity activity;

    public UpNextCallback(TestResultActivity activity, Activity context, String params) {
        super(context, "TestResult_UpNext", params);
        this.activity = activity;
    }

    @Override
    public void success(ArrayList<ContentPageList> pages) {
        activity.contentPages = pages;
        // If the quiz id matches more than once, the last match wins. With no match, position
        // keeps whatever value it had.
        for (int i = 0; i < pages.size(); i++) {
            if (activity.quizId.equals(pages.get(i).getQuizId())) {
                activity.position = i;
            }
        }
        activity.updateNextQuizButton();
    }
}
