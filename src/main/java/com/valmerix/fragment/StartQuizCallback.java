/*
 * Answers the start-quiz request made from the test search, hiding the loading dialog in both
 * outcomes. On success, if the fragment is still added, the quiz opens with the server's title and
 * the test and course ids given to the constructor. On error, the message is toasted.
 */
package com.valmerix.fragment;

import android.app.Activity;

import com.valmerix.customViews.LoadingDialogHelper;
import com.valmerix.datamodels.StartQuiz;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.ContentNavigator;

/** The test picked in a search: once the server has it, it opens at its instructions. */
public final class StartQuizCallback extends ResponseResolver<StartQuiz> {
    private final SearchTestFragment fragment;
    private final Activity activity;
    private final String testId;
    private final String courseId;

    public StartQuizCallback(SearchTestFragment fragment, Activity activity, String params, String testId, String courseId) {
        super(activity, "Search_StartQuiz", params);
        this.fragment = fragment;
        this.activity = activity;
        this.testId = testId;
        this.courseId = courseId;
    }

    @Override
    public void success(StartQuiz startQuiz) {
        LoadingDialogHelper.hide();
        if (fragment.isAdded()) {
            // Passes position -1 and empty strings where the list-opened tests pass their row
            // position and null.
            ContentNavigator.openQuiz(activity, testId, startQuiz.getTitle(), courseId, "", -1, 0, "");
        }
    }

    @Override
    public void onError(APIError error) {
        LoadingDialogHelper.hide();
        android.widget.Toast.makeText(activity, error.getMessage(), android.widget.Toast.LENGTH_SHORT).show();
    }
}
