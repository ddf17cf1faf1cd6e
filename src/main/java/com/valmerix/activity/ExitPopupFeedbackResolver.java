package com.valmerix.activity;

import android.content.Context;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.ResponseResolver;

/** The answer to the plan screen's exit feedback; the screen has already closed, so nothing shows. */
public final class ExitPopupFeedbackResolver extends ResponseResolver<FeedbackResponse> {
    public ExitPopupFeedbackResolver(Context context, String tag, String params) {
        super(context, tag, params);
    }

    @Override
    public void success(FeedbackResponse response) {
    }
}
