/*
 * Handles a tap on a reply screen's follow control. When the cached user is logged in, it posts a
 * follow/unfollow request for the given person and, on success, flips replyActivity.tvFollow
 * between the follow and following strings. The label is the only record of state, so each
 * successful call inverts whatever text it currently shows. A logged-out user gets a toast and no
 * request.
 */
package com.valmerix.activity;

import com.valmerix.R;
import android.text.TextUtils;
import android.view.View;

import com.valmerix.datamodels.PeopleUser;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.ToastUtil;
import com.valmerix.commondialog.CommonDialog;

import java.util.regex.Pattern;

public final class FollowUnfollowListener implements View.OnClickListener {

    public final PeopleUser replyFollowee;
    public final ReplyActivity replyActivity;

    public FollowUnfollowListener(ReplyActivity replyActivity, PeopleUser replyFollowee) {

        this.replyActivity = replyActivity;
        this.replyFollowee = replyFollowee;
    }


    @Override
    public void onClick(View view) {

        // Login is checked at click time, so a listener built before sign-in still sends requests
        // once the user is logged in.
        UserData user = replyActivity.userCacheManager.getUserData();
        if (user != null && user.isLoggedIn()) {

            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add("YOUR_API_KEY", "apiKey");
            builder.add(replyActivity.userCacheManager.getToken(), "token");
            // The same request is sent whether the label reads follow or following; no direction
            // flag is passed.
            builder.add(replyFollowee.getUserId(),"PeopleUserId");
            CommonParams commonParams = new CommonParams(builder);

            RestClient.getApiService().followUnFollow(commonParams.getMap()).enqueue(new ResponseResolver<String>(this.replyActivity, true, true, "FollowUnFollow", commonParams.toString()){

                // Failures are ignored, leaving the label unchanged.
                @Override
                public void onError(APIError error) {

                }

                @Override
                public void success(String response) {

                    // an empty or numeric response toggles the button; any other text is shown as a warning
                    if (TextUtils.isEmpty(response) || Pattern.matches("[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.(\\p{Digit}+)([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*", response)) {
                        // The comparison ignores case, so a label matching follow in any casing
                        // becomes following, and any other text turns back into follow.
                        if (replyActivity.tvFollow.getText().toString().equalsIgnoreCase(replyActivity.getString(R.string.follow))) {
                            replyActivity.tvFollow.setText(R.string.following);
                        } else {
                            replyActivity.tvFollow.setText(R.string.follow);
                        }
                    } else {
                        new CommonDialog(replyActivity).showDialog(replyActivity.getString(R.string.warning), response, replyActivity.getString(R.string.okay), false, () -> {
                        });

                    }
                }
            });
        } else {
            ToastUtil.show(this.replyActivity, "");
        }
    }
}
