/*
 * Sends a follow or unfollow request for a person in the search results. Analytics is logged only
 * when the adapter's context is a SearchResultActivity. Missing or unregistered users are prompted
 * to log in. Otherwise the token and the person's user id are posted to followUnFollow, and the
 * response is left to SearchFollowCallback, which receives this listener and so its item and
 * followText.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.valmerix.activity.SearchResultActivity;
import com.valmerix.datamodels.PeopleItem;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.LoginPrompt;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class SearchFollowClickListener implements View.OnClickListener {
    public final SearchResultAdapter adapter;
    public final PeopleItem item;
    public final TextView followText;

    public SearchFollowClickListener(SearchResultAdapter adapter, PeopleItem item, TextView followText) {
        this.adapter = adapter;
        this.item = item;
        this.followText = followText;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.context instanceof SearchResultActivity) FirebaseAnalytics
            .getInstance(adapter.context).logEvent("Search_Screen_Follow", null);

        UserCacheManager userCacheManager = adapter.userCacheManager;
        UserData userData = userCacheManager.getUserData();
        if (userData == null || !userData.isRegistered()) {
            // The context is cast to Activity here and again for the callback, so the adapter must
            // hold an Activity context even when it is not a SearchResultActivity.
            LoginPrompt.show((Activity) adapter.context, "");
            return;
        }

        CommonParams.Builder builder = com.valmerix.retrofit2.ParamsBuilderFactory.builderOf("apiKey",
                "YOUR_API_KEY");
        builder.add(userCacheManager.getToken(), "token");
        builder.add(item.getUserId(), "PeopleUserId");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().followUnFollow(params.getMap()).enqueue(
            new SearchFollowCallback(
                this, (Activity) adapter.context, params.toString()));
    }
}
