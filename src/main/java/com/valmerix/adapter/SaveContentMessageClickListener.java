/*
 * Shares a content item into a class. It calls saveClassMessage with the token, the api key, the
 * adapter's class id, an empty message, post type 2 and the content's numeric id.
 * ContentMessageCallback handles the reply, given the adapter and its activity. The request has
 * the same shape as the post and test sharing listeners; only the post type and the source of the
 * id differ.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.View;

import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import retrofit2.Call;

public final class SaveContentMessageClickListener implements View.OnClickListener {
    public final ContentAdapter adapter;
    public final Content content;

    public SaveContentMessageClickListener(ContentAdapter adapter, Content content) {
        this.adapter = adapter;
        this.content = content;
    }

    @Override
    public final void onClick(View view) {
        // The content id is a long here, while the post and test listeners send String ids.
        long contentId = content.getContentId();
        ContentAdapter adapter = this.adapter;
        adapter.getClass();
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(UserCacheManager.Companion.getInstance(adapter.context).getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(adapter.classId, "classId");
        builder.add("", "message");
        // Post type 2 is what tells the server this is content rather than a post (5) or a test
        // (3).
        builder.add(2, "postType");
        builder.add(contentId, "contentId");
        CommonParams params = new CommonParams(builder);
        Call<FeedbackResponse> call = RestClient.getApiService().saveClassMessage(params.getMap());
        String paramsString = params.toString();
        Activity context = adapter.context;
        // The callback receives the adapter, so it can act on the list after the server replies.
        call.enqueue(new ContentMessageCallback(adapter, context, paramsString));
    }
}
