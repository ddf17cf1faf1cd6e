/*
 * Toggles following of a recommended user shown in the chat list. After logging an analytics
 * event, it requires a registered user and prompts for login otherwise. It then sends
 * followUnFollow with the token and the other user's id. On success, a numeric or empty response
 * is treated as done: the holder's label flips between follow and following, the item's follow
 * status is set to "1" or "-1" to match, and the row is redrawn.
 */
package com.valmerix.adapter;

import com.valmerix.R;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.ChatList;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.LoginPrompt;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.regex.Pattern;

public final class RecommendedFollowListener implements View.OnClickListener {
    public final ChatListAdapter adapter;
    public final ChatList chatList;
    public final ChatListAdapter.ChatHolder holder;

    public RecommendedFollowListener(
        ChatListAdapter adapter, ChatList chatList, ChatListAdapter.ChatHolder holder) {
        this.adapter = adapter;
        this.chatList = chatList;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        FirebaseAnalytics.getInstance(adapter.activity).logEvent("Discuss_RecommendedPeople_Follow", null);

        Activity activity = adapter.activity;
        // A new UserCacheManager is created on each click rather than taken from the adapter.
        UserCacheManager cacheManager = new UserCacheManager(activity);
        UserData userData = cacheManager.getUserData();
        // Missing user data and an unregistered user are treated the same way.
        if (userData == null || !userData.isRegistered()) {
            LoginPrompt.show(activity, "");
            return;
        }

        CommonParams.Builder builder = com.valmerix.retrofit2.ParamsBuilderFactory.builderOf("apiKey",
                "YOUR_API_KEY");
        builder.add(cacheManager.getToken(), "token");
        builder.add(chatList.getUserId(), "PeopleUserId");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().followUnFollow(params.getMap()).enqueue(
            new ResponseResolver<String>(activity, true, true, "FollowUnFollow", params.toString()) {
                // The pattern accepts decimal, exponent or hex floating-point text, NaN or
                // Infinity, each with an optional sign and surrounding whitespace. So "1", " -2.5
                // " and "NaN" count as numeric and lead to the toggle, while "Already following"
                // opens the dialog. A null or empty response also skips the dialog.
                @Override
                public void success(String response) {
                    // A non-numeric response is a message to show to the user
                    if (!TextUtils.isEmpty(response) && !Pattern.matches("[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.(\\p{Digit}+)([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*",
                        response)) {
                        CommonDialog cdd =
                            new CommonDialog(adapter.activity);
                        cdd.showDialog(
                            adapter.activity.getString(R.string.warning),
                            response,
                            adapter.activity.getString(R.string.okay),
                            false,
                                new com.valmerix.commondialog.NoOpDialogListener());
                        return;
                    }
                    // The toggle reads the displayed label rather than chatList's status and
                    // compares it case-insensitively with the follow string. Any other label
                    // counts as currently following and flips back to follow.
                    if (holder.binding.followText
                        .getText()
                        .toString()
                        .equalsIgnoreCase(
                            adapter.activity.getString(R.string.follow))) {
                        holder.binding.followText
                            .setText(R.string.following);
                        chatList.setFollowStatus("1");
                    } else {
                        holder.binding.followText
                            .setText(R.string.follow);
                        chatList.setFollowStatus("-1");
                    }
                    // The position is read when the response arrives, not when the click happened,
                    // and only that one row is refreshed.
                    int position = holder.getAdapterPosition();
                    adapter.listAdapter.notifyItemRangeChanged(position, 1, null);
                }

                @Override
                public final void failure(APIError error) {}
            });
    }
}
