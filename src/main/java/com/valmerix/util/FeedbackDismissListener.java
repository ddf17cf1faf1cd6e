/*
 * Runs when the feedback sheet closes and, unless feedback was sent, tells the registered
 * back-press listener to carry out the back step.
 */
package com.valmerix.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.valmerix.databinding.FeedbackDialogBinding;

/** The feedback sheet closed without sending: the screen goes back as it would have. */
public final class FeedbackDismissListener implements DialogInterface.OnDismissListener {
    private final int type;
    private final Activity activity;
    private final FeedbackDialogBinding binding;

    public FeedbackDismissListener(int type, Activity activity, FeedbackDialogBinding binding) {
        this.type = type;
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // FeedbackOptionClickListener tags the root "sent" before it dismisses the sheet, so a
        // send skips this. A finishing activity also skips it, and so does having no listener.
        if (!"sent".equals(binding.root.getTag()) && !activity.isFinishing() && TestRatingUtil.backPressListener != null) {
            TestRatingUtil.backPressListener.onBackPressHandled();
        }
    }
}
