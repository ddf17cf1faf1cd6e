package com.valmerix.activity;

import android.view.View;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.fragment.ExploreCourseFragment;

/**
 * The app's end of "Setting up your courses..." (site 1):
 * once the server has enrolled the user, the dialog closes and "View courses" shows; until then it
 * looks again half a second later.
 */
public final class EnrollPollRunnable implements Runnable {
    private final ExploreCourseFragment fragment;

    public EnrollPollRunnable(ExploreCourseFragment fragment, int site) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.coursesLoaded) {
            fragment.handler.postDelayed(this, 500L);
            return;
        }
        fragment.timeoutHandler.removeCallbacks(fragment.enrollTimeoutRunnable);
        ProgressDialogHelper.dismiss();
        if (fragment.isAdded()) {
            fragment.binding.tvProceed.setVisibility(View.GONE);
            fragment.binding.btnViewCourses.setVisibility(View.VISIBLE);
        }
    }
}
