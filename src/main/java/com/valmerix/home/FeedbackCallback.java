package com.valmerix.home;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** The answer to home's feedback or support sheet: the sheet closes, and a sent message is thanked for. */
public class FeedbackCallback extends ResponseResolver<FeedbackResponse> {
    private final HomeActivity activity;
    private final BottomSheetDialog dialog;

    public FeedbackCallback(HomeActivity activity, BottomSheetDialog dialog, String params) {
        super(activity, "AddFeedback", params);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void success(FeedbackResponse body) {
        dialog.dismiss();
        activity.showThankYouMessage(null);
    }

    @Override
    public void failure(APIError error) {
        dialog.dismiss();
    }
}
