/*
 * On a successful reply it dismisses the loading dialog and opens the system share chooser with a
 * plain-text sentence. The sentence is built from the result screen's tvTitle and the reply's
 * message. On error only the loading dialog is dismissed, and the user gets no message.
 */
package com.valmerix.activity;

import android.content.Intent;

import com.valmerix.customViews.LoadingDialogHelper;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** The result's link from createWebUrl goes to the share chooser. */
public final class ShareResultCallback extends ResponseResolver<FeedbackResponse> {
    private final TestResultActivity activity;

    public ShareResultCallback(ShareClickListener listener, TestResultActivity activity, String params) {
        super(activity, "TestResult_Share", params);
        this.activity = activity;
    }

    @Override
    public void success(FeedbackResponse response) {
        // Dismissed first, so the loading dialog does not remain behind the chooser.
        LoadingDialogHelper.dismissDialog();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "I took " + activity.binding.tvTitle.getText() + " on ValmeRix: " + response.getMessage());
        activity.startActivity(Intent.createChooser(send, "Share result"));
    }

    @Override
    public void onError(APIError error) {
        // onError is overridden here, so the only reaction to a failed share is closing the
        // dialog.
        LoadingDialogHelper.dismissDialog();
    }
}
