/*
 * Shares an answered question as a web link. On tap it logs a share event and an analytics event,
 * shows a progress message, and asks the server to create a web URL for the answer. The request
 * carries the token, the api key, the answer id, type 7, the user id, the stored category id and
 * name, and link type 20. When a non-empty URL comes back, it opens the system share chooser with
 * that link as plain text.
 */
package com.valmerix.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valmerix.customViews.ProgressLoader;
import com.valmerix.datamodels.AnsweredQuestion;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;

public final class ShareAnswerClickListener implements View.OnClickListener {
    public final DiscussionAdapter fragment;
    public final AnsweredQuestion answer;

    public ShareAnswerClickListener(DiscussionAdapter fragment, AnsweredQuestion answer) {
        this.fragment = fragment;
        this.answer = answer;
    }

    @Override

    public final void onClick(View view) {
        CommonUtil.Companion.logShareClick(fragment.context, "Feed Upvote Share");
        fragment.firebaseAnalytics.logEvent("feed_answered_ques_share_btn_click", null);
        // The failure handler is empty, so only the success path below dismisses this loader.
        ProgressLoader.showWithMessage(fragment.context, "Sharing this answer...");
        CommonParams.Builder builder = new CommonParams.Builder();
        com.valmerix.retrofit2.TokenParamsHelper.addTokenParams(fragment.userCacheManager, builder, "token", "apiKey", "YOUR_API_KEY");
        AnsweredQuestion answer = this.answer;
        builder.add(answer.getId(), "Id");
        builder.add(7, "type");
        // The user id is added from the same cache that supplied the token.
        com.valmerix.retrofit2.ParamsHelper.addUserId(fragment.userCacheManager, builder, "userId");
        // If the preferences hold no category id or name, each falls back to the string "0".
        builder.add(fragment.prefs.getString("catId", "0"), "catId");
        builder.add(fragment.prefs.getString("catName", "0"), "catName");
        builder.add(20, "linkType");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().createWebUrl(params.getMap()).enqueue(new ResponseResolver<FeedbackResponse>(fragment.context, false, true, "CreateWebUrl", params.toString()) {
            @Override
            public final void failure(APIError error) {
            }

            @Override
            public final void success(FeedbackResponse response) {
                // The loader is dismissed before the URL is checked, so an empty URL still clears
                // it.
                ProgressLoader.dismiss();
                // TextUtils.isEmpty treats a null URL as empty, so a missing link ends the flow
                // quietly with nothing shared.
                if (!TextUtils.isEmpty(response.getUrl())) {
                    // The shared text is the fixed prefix followed by the URL; for example, "Check
                    // out this question: " followed by the link returned.
                    Intent intent = com.valmerix.util.IntentAnalyticsHelper.textExtraIntent("android.intent.action.SEND", "text/plain", "android.intent.extra.TEXT", "Check out this question: " + response.getUrl());
                    // Wrapping the intent in a chooser makes the system ask which app to use every
                    // time.
                    fragment.context.startActivity(Intent.createChooser(intent, "Share using"));
                }
            }
        });
    }
}
