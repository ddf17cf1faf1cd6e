/*
 * Sends a discussQuestion request for one marked question. The request carries the user's token,
 * the api key, and the question's quiz and question ids. The reply goes to
 * DiscussQuestionCallback, which receives this listener and the adapter's context.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.View;

import com.valmerix.datamodels.TestResultItem;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

public final class DiscussQuestionClickListener implements View.OnClickListener {
    public final MarkedQuestionAdapter adapter;
    public final TestResultItem question;

    public DiscussQuestionClickListener(MarkedQuestionAdapter adapter, TestResultItem question) {
        this.adapter = adapter;
        this.question = question;
    }

    @Override
    public final void onClick(View v) {
        CommonParams.Builder builder = new CommonParams.Builder();
        MarkedQuestionAdapter adapter = this.adapter;
        com.valmerix.retrofit2.TokenParamsHelper.addTokenParams(adapter.userCacheManager, builder, "token", "apiKey", "YOUR_API_KEY");
        TestResultItem question = this.question;
        builder.add(question.getQuizId(), "QuizId");
        builder.add(question.getQuestionId(), "QuestionId");
        CommonParams params = new CommonParams(builder);
        // The cast requires the adapter's context to be an Activity; any other context type throws
        // ClassCastException here, before the request is sent.
        RestClient.getApiService().discussQuestion(params.getMap()).enqueue(new DiscussQuestionCallback(this, (Activity) adapter.context, params.toString()));
    }
}
