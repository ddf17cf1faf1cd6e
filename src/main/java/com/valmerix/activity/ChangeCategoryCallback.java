/*
 * Resolves the changeAddRemoveCategory request for either of two screens. Each constructor sets
 * exactly one of the two screen fields and leaves the other null, and success checks this to
 * choose the follow-up. Both outcomes dismiss the loading dialog first.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.customViews.LoadingDialogHelper;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * The server's answer to a change of the user's exams: My Exams closes, the leave screen lists
 * what is left; both tell home to reload the enrolled courses.
 */
public class ChangeCategoryCallback extends ResponseResolver<FeedbackResponse> {
    private final ChangeAddRemoveClassActivity changeClassActivity;
    private final LeaveCategoryActivity leaveCategoryActivity;

    public ChangeCategoryCallback(ChangeAddRemoveClassActivity activity, ChangeAddRemoveClassActivity context, String params) {
        super(activity, "changeAddRemoveCategory", params);
        this.changeClassActivity = activity;
        this.leaveCategoryActivity = null;
    }

    public ChangeCategoryCallback(LeaveCategoryActivity activity, LeaveCategoryActivity context, String params) {
        super(activity, "changeAddRemoveCategory", params);
        this.changeClassActivity = null;
        this.leaveCategoryActivity = activity;
    }

    @Override
    public void success(FeedbackResponse body) {
        LoadingDialogHelper.dismiss();
        // Sent as a local enrolled_courses broadcast so any receiver registered for it can reload,
        // before this screen closes or is rebuilt.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("enrolled_courses"));
        Toast.makeText(context, body.getMessage(), Toast.LENGTH_SHORT).show();
        if (changeClassActivity != null) {
            changeClassActivity.finish();
        } else {
            // The leave screen is rebuilt in place rather than closed, so its setup runs again.
            leaveCategoryActivity.recreate();
        }
    }

    @Override
    public void onError(APIError error) {
        LoadingDialogHelper.dismiss();
        // On failure the screen is left as it was, so the same choice can be submitted again.
        Toast.makeText(context, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }
}
