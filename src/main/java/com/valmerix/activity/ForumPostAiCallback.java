package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The AI's answer to a question posted from AskValmerixAi ({"found", "answer"}): the loader stops
 * and the answer shows; no reply shows the error view. startTime is when the question was sent.
 */
public class ForumPostAiCallback implements Callback<JsonObject> {
    protected final AskValmerixAi activity;
    private final long startTime;
    protected final String params;

    public ForumPostAiCallback(AskValmerixAi activity, long startTime, String params) {
        this.activity = activity;
        this.startTime = startTime;
        this.params = params;
    }

    /** The analytics event that tells how long the answer took. */
    protected String eventName() {
        return "AskAI_forum_answer";
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JsonObject body = response.body();
        if (body == null || !body.has("answer")) {
            onFailure(call, new IllegalStateException("no answer: " + response.code()));
            return;
        }
        String answer = body.get("answer").getAsString();
        activity.setLastAnswer(answer);
        activity.getBinding().loaderAnimation.setVisibility(View.GONE);
        activity.getBinding().tvLoaderText.setVisibility(View.GONE);
        activity.getBinding().tvAnsText.loadDataWithBaseURL(null, answer, "text/html", "utf-8", null);
        activity.getBinding().tvAnsText.setVisibility(View.VISIBLE);
        activity.getBinding().tvAnswerText.setText(answer);
        Bundle timing = new Bundle();
        timing.putLong("millis", System.currentTimeMillis() - startTime);
        activity.getAnalytics().logEvent(eventName(), timing);
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        activity.getBinding().clResponses.setVisibility(View.GONE);
        activity.getBinding().clErrorView.setVisibility(View.VISIBLE);
    }
}
