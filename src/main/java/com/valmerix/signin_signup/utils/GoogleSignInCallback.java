package com.valmerix.signin_signup.utils;

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

/** Receives the Google account the user picked. */
public abstract class GoogleSignInCallback {
    public abstract void onCredentialReceived(GoogleIdTokenCredential account);
}
