package com.valmerix.activity;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.fragment.ExploreCourseFragment;

/** The app's closing of the explore screen's progress dialog (site 1). */
public final class ProgressDismissRunnable implements Runnable {
    public ProgressDismissRunnable(ExploreCourseFragment fragment, int site) {
    }

    @Override
    public void run() {
        ProgressDialogHelper.dismiss();
    }
}
