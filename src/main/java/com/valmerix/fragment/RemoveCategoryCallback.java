/*
 * Handles the reply to the request that leaves an enrolled category. On success or error, the
 * progress loader is dismissed and a short toast shows the message. On success, a local
 * enrolled_courses broadcast also tells listening screens to reload their courses.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.customViews.ProgressLoader;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** The server's answer to leaving an exam from the learn tab: the courses reload, the answer shows. */
public class RemoveCategoryCallback extends ResponseResolver<FeedbackResponse> {
    public RemoveCategoryCallback(LearnFragmentNew fragment) {
        super(fragment.requireActivity(), "removeEnrolledCategoryCourse", "");
    }

    @Override
    public void success(FeedbackResponse body) {
        ProgressLoader.dismiss();
        // LocalBroadcastManager delivers only inside this app's process, so only receivers
        // registered there get enrolled_courses.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("enrolled_courses"));
        Toast.makeText(context, body.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(APIError error) {
        ProgressLoader.dismiss();
        Toast.makeText(context, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }
}
