package com.valmerix.adapter;

import com.valmerix.R;
import android.app.Activity;
import android.text.TextUtils;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * The answer to following a person found by a search: an empty or numeric answer turns the
 * button over (Follow or Follow back to Following; else back to Follow back or Follow), any other
 * text is shown as a warning.
 */
public class SearchFollowCallback extends ResponseResolver<String> {
    private final SearchFollowClickListener listener;
    private final Activity activity;

    public SearchFollowCallback(SearchFollowClickListener listener, Activity activity, String params) {
        super(activity, true, true, "FollowUnFollow", params);
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void success(String response) {
        if (!TextUtils.isEmpty(response) && !response.trim().matches("[+-]?\\d+(\\.\\d*)?")) {
            new CommonDialog(activity).showDialog(activity.getString(R.string.warning), response,
                    activity.getString(R.string.okay), false, new FollowWarningCallback());
            return;
        }
        String label = listener.followText.getText().toString();
        if (label.equalsIgnoreCase(activity.getString(R.string.follow))
                || label.equalsIgnoreCase(activity.getString(R.string.follow_back))) {
            listener.followText.setTextColor(activity.getResources().getColor(R.color.almost_black));
            listener.followText.setText(R.string.following);
        } else {
            listener.followText.setTextColor(activity.getResources().getColor(R.color.red));
            listener.followText.setText(listener.item.isFollower() ? R.string.follow_back : R.string.follow);
        }
    }

    @Override
    public void failure(APIError error) {
    }
}
