package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;

import com.valmerix.home.HomeActivity;
import com.valmerix.signin_signup.ui.LoginActivity;
import com.valmerix.util.UserCacheManager;

/** The launcher: a cached signed-in user goes home, anyone else to the login screen. */
public class SplashScreenActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent next = new UserCacheManager(this).isLoggedIn()
                ? new Intent(this, HomeActivity.class)
                : new Intent(this, LoginActivity.class);
        startActivity(next);
        finish();
    }
}
