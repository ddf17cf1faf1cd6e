/*
 * Toggles following of a person shown in an AnswerAdapter row. When the adapter's context is
 * SearchResultActivity, it first logs an analytics event. For a logged-in user it sends a
 * followUnFollow request with the api key, the token and the person's user id. On success the
 * row's label flips in place based on its current text: "follow" or "follow back" becomes
 * "following", and "following" turns back into "follow back" or "follow" depending on whether the
 * person follows the user.
 */
package com.valmerix.adapter;

import com.valmerix.R;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.valmerix.activity.SearchResultActivity;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.PeopleItem;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.ToastUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.regex.Pattern;

public final class FollowClickListener implements View.OnClickListener {
    public final AnswerAdapter parent;
    public final PeopleItem people;
    public final AnswerAdapter.AnswerViewHolder holder;

    public FollowClickListener(AnswerAdapter parent, PeopleItem people, AnswerAdapter.AnswerViewHolder holder) {
        this.parent = parent;
        this.people = people;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        AnswerAdapter parent = this.parent;
        Context context = parent.context;
        // Only the search screen logs this event; other host screens skip the analytics call.
        if (context instanceof SearchResultActivity) {
            FirebaseAnalytics.getInstance(context).logEvent("Search_Screen_Follow", null);
        }
        UserData userData = parent.userCacheManager.getUserData();
        // A null user and a logged-out user both take the toast branch, and no request is made.
        if (userData != null && userData.isLoggedIn()) {
            // builderOf starts the builder with the api key, so only the token and the person's id
            // are added after it.
            CommonParams.Builder builder = com.valmerix.retrofit2.ParamsBuilderFactory.builderOf("apiKey", "YOUR_API_KEY");
            builder.add(parent.userCacheManager.getToken(), "token");
            builder.add(people.getUserId(), "PeopleUserId");
            CommonParams params = new CommonParams(builder);
            // The anonymous resolver captures this listener's holder and person, so the label it
            // changes belongs to the row that was tapped. Failures are passed to an empty handler.
            RestClient.getApiService().followUnFollow(params.getMap()).enqueue(new ResponseResolver<String>((Activity) parent.context, true, true, "FollowUnFollow", params.toString()) {
                @Override
                public final void failure(APIError error) {

                }

                @Override
                public final void success(String response) {
                    // A non-empty response that is not a number is an error message from the server
                    if (TextUtils.isEmpty(response) || Pattern.matches("[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.(\\p{Digit}+)([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*", response)) {
                        // The new state comes from the label text, compared ignoring case, not
                        // from the response. For example, a label reading "Follow back" becomes
                        // "Following" in almost-black.
                        if (holder.followText.getText().toString().equalsIgnoreCase(parent.context.getString(R.string.follow)) || holder.followText.getText().toString().equalsIgnoreCase(parent.context.getString(R.string.follow_back))) {
                            holder.followText.setTextColor(parent.context.getResources().getColor(R.color.almost_black));
                            holder.followText.setText(R.string.following);
                        } else if (people.isFollower()) {
                            holder.followText.setTextColor(parent.context.getResources().getColor(R.color.red));
                            holder.followText.setText(R.string.follow_back);
                        } else {
                            holder.followText.setTextColor(parent.context.getResources().getColor(R.color.red));
                            holder.followText.setText(R.string.follow);
                        }
                    } else {
                        // The response text is shown unchanged as the message of a warning dialog
                        // with a single okay button.
                        new CommonDialog((Activity) parent.context).showDialog(parent.context.getString(R.string.warning), response, parent.context.getString(R.string.okay), false, new FollowWarningCallback());
                    }
                }
            });
        } else {
            ToastUtil.show((Activity) parent.context, "");
        }
    }
}
