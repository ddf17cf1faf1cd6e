/*
 * Shares a test into a class. It calls saveClassMessage with the token, the api key, the adapter's
 * class id, an empty message, post type 3 and an id taken from the test. TestMessageCallback
 * handles the reply, given the adapter and its activity.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import retrofit2.Call;

public final class TestClassMessageClickListener implements View.OnClickListener {
    public final TestAdapter adapter;
    public final Test test;

    public TestClassMessageClickListener(TestAdapter adapter, Test test) {
        this.adapter = adapter;
        this.test = test;
    }

    @Override
    public final void onClick(View view) {
        Test test = this.test;
        // The test guid is preferred; when it is null or empty, the plain test id is sent instead.
        // For example, a test with guid "" and id "17" sends "17".
        String contentId = !TextUtils.isEmpty(test.getTestGuid()) ? test.getTestGuid() : test.getTestId();
        TestAdapter adapter = this.adapter;
        adapter.getClass();
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(UserCacheManager.Companion.getInstance(adapter.context).getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(adapter.classId, "classId");
        builder.add("", "message");
        // Post type 3 separates tests from posts (5) and content (2) on the same endpoint.
        builder.add(3, "postType");
        builder.add(contentId, "contentId");
        CommonParams params = new CommonParams(builder);
        Call<FeedbackResponse> call = RestClient.getApiService().saveClassMessage(params.getMap());
        String paramsString = params.toString();
        Activity context = adapter.context;
        call.enqueue(new TestMessageCallback(adapter, context, paramsString));
    }
}
