/*
 * Sends the text typed in the feedback sheet as a not-liking rating (like 0), then closes the
 * sheet.
 */
package com.valmerix.util;

import android.app.Activity;
import android.view.View;

import com.valmerix.databinding.FeedbackDialogBinding;

/** "Send" in the feedback sheet: a not-liking rating with the text typed. */
public final class FeedbackOptionClickListener implements View.OnClickListener {
    private final int type;
    private final Activity activity;
    private final FeedbackDialogBinding binding;

    public FeedbackOptionClickListener(int type, Activity activity, FeedbackDialogBinding binding) {
        this.type = type;
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public void onClick(View view) {
        // This has to come before the dismiss below, because FeedbackDismissListener reads this
        // tag and runs the back step only when it is absent.
        binding.root.setTag("sent");
        // The text is trimmed, so "  too slow " goes as "too slow". submitRating picks the kind of
        // rating from type.
        FeedbackYesClickListener.submitRating(type, 0, activity, binding.feedbackInput.getText().toString().trim());
        if (TestRatingUtil.INSTANCE.getFeedbackSheet() != null) {
            TestRatingUtil.INSTANCE.getFeedbackSheet().dismiss();
        }
    }
}
