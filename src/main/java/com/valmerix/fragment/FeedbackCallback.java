/*
 * Closes the support bottom sheet once the AddFeedback request answers, whichever way it goes.
 * Success also shows the thank-you toast using the context field inherited from ResponseResolver;
 * failure shows nothing more.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valmerix.R;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** The answer to the learn tab's support sheet: the sheet closes, and a sent message is thanked for. */
public class FeedbackCallback extends ResponseResolver<FeedbackResponse> {
    private final BottomSheetDialog dialog;

    public FeedbackCallback(BottomSheetDialog dialog, LearnFragmentNew fragment, Activity activity, String params) {
        super(activity, "AddFeedback", params);
        this.dialog = dialog;
    }

    @Override
    public void success(FeedbackResponse body) {
        dialog.dismiss();
        Toast.makeText(context, R.string.thank_you_for_feedback, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void failure(APIError error) {
        dialog.dismiss();
    }
}
