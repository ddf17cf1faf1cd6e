/*
 * Closes the fragment's not-yet-attempted prompt and opens the test instructions for the given
 * test and course.
 */
package com.valmerix.ui.fragments;

import android.content.Intent;
import android.view.View;

/** Attempt of the not-yet-attempted prompt: the test's instructions open. */
public final class AttemptTestClickListener implements View.OnClickListener {
    private final TestDiscussionFragment fragment;
    private final String testId;
    private final String courseId;

    public AttemptTestClickListener(TestDiscussionFragment fragment, String testId, String courseId) {
        this.fragment = fragment;
        this.testId = testId;
        this.courseId = courseId;
    }

    @Override
    public void onClick(View view) {
        fragment.dialog.dismiss();
        Intent intent = new Intent();
        // The activity is named by a string, so moving or renaming it fails only at run time, when
        // startActivity finds no matching activity.
        intent.setClassName(fragment.requireContext(), "com.valmerix.activity.TestInstructionsActivity");
        intent.putExtra("quizId", testId);
        intent.putExtra("courseId", courseId);
        fragment.startActivity(intent);
    }
}
