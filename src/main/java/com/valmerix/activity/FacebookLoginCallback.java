package com.valmerix.activity;

import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.valmerix.R;

import org.json.JSONObject;

/**
 * The Facebook sign-in answer of the find-friends screen: on success the user's Facebook friends
 * who use the app are uploaded as "id:name" pairs; a cancel or a failure is told and the screen
 * closes.
 */
public class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    private final FriendsActivity1 activity;

    public FacebookLoginCallback(FriendsActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult result) {
        GraphRequest.newMyFriendsRequest(result.getAccessToken(), (friends, response) -> {
            StringBuilder contacts = new StringBuilder();
            if (friends != null) {
                for (int i = 0; i < friends.length(); i++) {
                    JSONObject friend = friends.optJSONObject(i);
                    contacts.append(i == 0 ? "" : ",").append(friend.optString("id")).append(':').append(friend.optString("name"));
                }
            }
            FriendsActivity1.uploadContacts(activity, contacts.toString());
        }).executeAsync();
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity, R.string.facebook_login_cancelled, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onError(FacebookException error) {
        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
