/*
 * Starts the Facebook sign-in for finding friends as soon as the screen is created, by clicking
 * its own Facebook button, and hands the outcome to FacebookLoginCallback. The static
 * uploadContacts sends a contact string together with the user's token to the server, and
 * SaveContactsCallback handles the reply.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.ActivityHolder;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.facebook.AccessToken;

import java.util.Collections;

public class FriendsActivity1 extends BaseActivity implements View.OnClickListener {
	public TextView facebookButton;
	public com.facebook.internal.CallbackManagerImpl callbackManager;
	public UserCacheManager userCacheManager;
	public String pendingText;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonUtil.Companion.setStatusBarAppearance(this);

		setContentView(R.layout.activity_friends1);

		TextView tvTitle = this.findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.find_frnds));

		ImageView ivBackButton = this.findViewById(R.id.ivBackButton);
		ivBackButton.setVisibility(View.VISIBLE);
		ivBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		userCacheManager = new UserCacheManager(this);
		// Created once per activity instance and passed to the login call in onClick along with
		// the callback.
		callbackManager = new com.facebook.internal.CallbackManagerImpl();

		facebookButton = findViewById(R.id.tvFacebookButton);
		facebookButton.setOnClickListener(this);
		// Triggers onClick right away, so the login flow begins without the user tapping the
		// button.
		facebookButton.performClick();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tvFacebookButton) {
			// The activity is recorded in ActivityHolder before the network check, so it is set
			// even when offline.
			ActivityHolder.currentActivity = this;
			// When offline nothing else happens and no message is shown.
			if (ActivityHolder.networkChecker.isConnected()) {
				if (AccessToken.getCurrentAccessToken() != null) {
					com.facebook.login.LoginManager.getInstance().logOut();
				}
				try {
					com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("user_friends"));
					com.facebook.login.LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reads the token from the given activity's userCacheManager, so that activity must already
	 * have run onCreate or the token lookup meets a null field.
	 */
	public static void uploadContacts(FriendsActivity1 friendsActivity1, String contactString) {
		CommonParams.Builder builder = new CommonParams.Builder();
		builder.add(friendsActivity1.userCacheManager.getToken(), "token");
		builder.add("YOUR_API_KEY", "apiKey");
		builder.add(contactString, "contacts");
		CommonParams params = new CommonParams(builder);
		RestClient.getService().saveFacebookContacts(params.toMap())
				.enqueue(new SaveContactsCallback(friendsActivity1, friendsActivity1, params.toString()));
	}
}
