package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * The test's link from createWebUrl becomes the study reminder's description; when the calendar
 * button asked for it (from == 1) the calendar opens at once.
 */
public final class WebUrlResolver extends ResponseResolver<FeedbackResponse> {
    private final TestInstructionsActivity activity;
    private final int from;

    public WebUrlResolver(TestInstructionsActivity activity, Activity context, String params, int from) {
        super(context, "Test_CreateWebUrl", params);
        this.activity = activity;
        this.from = from;
    }

    @Override
    public void success(FeedbackResponse response) {
        activity.studyReminderDescription = "Attempt this test on ValmeRix: " + response.getMessage();
        if (from == 1) {
            TestInstructionsActivity.addToCalendar(activity);
        }
    }
}
