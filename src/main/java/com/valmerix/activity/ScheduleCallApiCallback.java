/*
 * Handles the server's reply to a call-back request made from ScheduleCallBackActivity. On success
 * a dialog shows the reply's message, and its okay button finishes the activity. On failure only a
 * toast with the error text appears, and the screen stays open.
 */
package com.valmerix.activity;

import com.valmerix.R;
import android.content.Context;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.ToastUtil;

/** The answer to a call-back request: the server's confirmation, whose OK closes the screen. */
public class ScheduleCallApiCallback extends ResponseResolver<FeedbackResponse> {
    private final ScheduleCallBackActivity activity;

    public ScheduleCallApiCallback(ScheduleCallBackActivity activity, Context context, String params) {
        super(context, "ScheduleCallApi", params);
        this.activity = activity;
    }

    @Override
    public void success(FeedbackResponse body) {
        // activity::finish is cast to CommonDialog.Listener, so pressing okay closes
        // ScheduleCallBackActivity; the dialog's title is passed as null.
        new CommonDialog(activity).show(null, body.getMessage(), activity.getString(R.string.okay), false,
                (CommonDialog.Listener) activity::finish);
    }

    @Override
    public void failure(APIError error) {
        // The activity is not finished here, so the filled-in form stays on screen after the error
        // toast.
        ToastUtil.show(activity, error.getErrorMessage());
    }
}
