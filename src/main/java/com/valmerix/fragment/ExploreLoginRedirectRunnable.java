package com.valmerix.fragment;

import android.content.Intent;

import com.valmerix.signin_signup.ui.LoginActivity;

/** The app's step to sign-in from the explore screen when no user is kept (site 7). */
public final class ExploreLoginRedirectRunnable implements Runnable {
    private final ExploreCourseFragment fragment;

    public ExploreLoginRedirectRunnable(ExploreCourseFragment fragment, int site) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.startActivity(new Intent(fragment.requireActivity(), LoginActivity.class));
        }
    }
}
