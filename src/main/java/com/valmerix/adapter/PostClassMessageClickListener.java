/*
 * Shares a forum post into a class as a class message. It calls saveClassMessage with the token,
 * the api key, the adapter's class id, an empty message, post type 5 and the post's id as the
 * content id. ClassMessageCallback handles the reply, given the adapter and its activity.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.View;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.datamodels.PeopleUser;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import retrofit2.Call;

public final class PostClassMessageClickListener implements View.OnClickListener {
    public final ClassMessageAdapter adapter;
    public final PeopleUser post;

    public PostClassMessageClickListener(ClassMessageAdapter adapter, PeopleUser post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override

    public final void onClick(View view) {
        // The post id is read first and sent as the content id; the class comes from the adapter,
        // not from the post.
        String contentId = post.getPostId();
        ClassMessageAdapter adapter = this.adapter;
        adapter.getClass();
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(UserCacheManager.Companion.getInstance(adapter.context).getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(adapter.classId, "classId");
        // The message text is empty; the shared item is identified only by the post type and
        // content id.
        builder.add("", "message");
        // The content and test listeners call the same endpoint with the same field layout but
        // send post types 2 and 3, so this number is the only thing that sets the three kinds
        // apart.
        builder.add(5, "postType");
        builder.add(contentId, "contentId");
        CommonParams params = new CommonParams(builder);
        Call<FeedbackResponse> call = RestClient.getApiService().saveClassMessage(params.getMap());
        String paramsString = params.toString();
        Activity context = adapter.context;
        call.enqueue(new ClassMessageCallback(adapter, context, paramsString));
    }
}
