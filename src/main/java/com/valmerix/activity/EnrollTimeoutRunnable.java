/*
 * Cancels the queued enrolment poll and closes the progress dialog, and if the fragment is still
 * attached, shows a generic error toast.
 */
package com.valmerix.activity;

import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.fragment.ExploreCourseFragment;

/** The app's give-up on an enrolment with no answer after 10 seconds (site 1). */
public final class EnrollTimeoutRunnable implements Runnable {
    private final ExploreCourseFragment fragment;

    public EnrollTimeoutRunnable(ExploreCourseFragment fragment, int site) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Removing enrollRunnable stops a later poll from running and reporting success after this
        // give-up.
        fragment.handler.removeCallbacks(fragment.enrollRunnable);
        ProgressDialogHelper.dismiss();
        // isAdded guards requireActivity, which throws once the fragment is detached.
        if (fragment.isAdded()) {
            Toast.makeText(fragment.requireActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }
}
