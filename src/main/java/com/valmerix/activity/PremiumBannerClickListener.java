/*
 * Closes the premium sheet, then opens the payment screen with the practice screen's course,
 * category and bundle as they are at click time.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.view.View;

import com.valmerix.payment.ui.PaymentBaseActivity;

/** The premium banner's "View plans": the plans screen for the course being practised. */
public final class PremiumBannerClickListener implements View.OnClickListener {
    private final TestCourseActivity activity;

    public PremiumBannerClickListener(TestCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The sheet is dismissed first so it does not stay over the practice screen when the user
        // comes back.
        activity.bottomSheetDialog.dismiss();
        activity.startActivity(new Intent(activity, PaymentBaseActivity.class).putExtra("courseId", activity.courseId)
                .putExtra("catId", activity.catId).putExtra("catName", activity.catName)
                .putExtra("source", "Practice Test Screen").putExtra("bundleId", activity.bundleId));
    }
}
