package com.valmerix.activity;

import android.content.Context;
import android.widget.Toast;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** The answer to an account-removal request: the screen has told the user already; a refusal is shown. */
public class RemoveAccountResolver extends ResponseResolver<FeedbackResponse> {
    public RemoveAccountResolver(Context context, String label, String params) {
        super(context, label, params);
    }

    @Override
    public void success(FeedbackResponse body) {
    }

    @Override
    public void failure(APIError error) {
        Toast.makeText(context, error.getErrorMessage(), Toast.LENGTH_LONG).show();
    }
}
