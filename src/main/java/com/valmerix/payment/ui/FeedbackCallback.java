package com.valmerix.payment.ui;

import android.content.Context;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.ResponseResolver;

/** The answer to the plans exit popup's feedback: the screen has thanked the user and closed already. */
public class FeedbackCallback extends ResponseResolver<FeedbackResponse> {
    public FeedbackCallback(Context context, String label, String params) {
        super(context, label, params);
    }

    @Override
    public void success(FeedbackResponse body) {
    }
}
