package com.valmerix.signin_signup.utils;

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

/** Receives the Google account the user picked. */
public interface GoogleIdCallback {
    void onCredential(GoogleIdTokenCredential credential);
}
