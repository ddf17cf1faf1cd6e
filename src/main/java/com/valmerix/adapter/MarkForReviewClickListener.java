/*
 * When the device is online, sends a markForReview request for one marked question. The request
 * carries the quiz id, the question id, a selectedValue of 0, the token and the api key. The reply
 * goes to MarkForReviewCallback with this listener and the adapter's context cast to Activity.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.TestResultItem;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;

public final class MarkForReviewClickListener implements View.OnClickListener {
    public final MarkedQuestionAdapter adapter;
    public final TestResultItem question;
    public final RecyclerView.ViewHolder holder;

    public MarkForReviewClickListener(MarkedQuestionAdapter adapter, TestResultItem testResultItem, RecyclerView.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.question = testResultItem;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        MarkedQuestionAdapter adapter = this.adapter;
        Context context = adapter.context;
        CommonUtil.companion.getClass();
        // With no network the tap is ignored silently: no request is sent and no message is shown.
        if (!CommonUtil.Companion.isNetworkConnected(context)) {
            return;
        }
        CommonParams.Builder builder = new CommonParams.Builder();
        TestResultItem question = this.question;
        // Key names are sent exactly as written, with their case preserved, so "quizid" and
        // "QuestionId" must match what the server reads.
        builder.add(question.getQuizId(), "quizid");
        builder.add(question.getQuestionId(), "QuestionId");
        // This listener always sends 0 as the selected value.
        builder.add(0, "selectedValue");
        builder.add(adapter.userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        CommonParams params = new CommonParams(builder);
        // The context cast fails with ClassCastException if the adapter's context is not an
        // Activity.
        RestClient.getApiService().markForReview(params.getMap()).enqueue(new MarkForReviewCallback(this, (Activity) adapter.context, params.toString()));
    }
}
