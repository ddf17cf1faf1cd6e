package com.valmerix.activity;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.fragment.ExploreCourseFragment;

/** The app's closing of the explore screen's progress dialog (site 1), under the short name its caller uses. */
public final class f6 implements Runnable {
    public f6(ExploreCourseFragment fragment, int site) {
    }

    @Override
    public void run() {
        ProgressDialogHelper.dismiss();
    }
}
