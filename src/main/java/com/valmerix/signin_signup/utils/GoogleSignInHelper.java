/*
 * Wraps a GoogleIdCallback in an anonymous GoogleSignInCallback, so GoogleAuthHelper runs the
 * sign-in unchanged and each received account is forwarded to onCredential as is. The request,
 * threading and error toasts all stay those of GoogleAuthHelper.
 */
package com.valmerix.signin_signup.utils;

import android.app.Activity;

import androidx.credentials.CredentialManager;

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

/** GoogleAuthHelper for callers that pass the account on as a GoogleIdCallback. */
public class GoogleSignInHelper extends GoogleAuthHelper {
    public GoogleSignInHelper(String serverClientId, CredentialManager credentialManager, Activity activity,
            GoogleIdCallback callback) {
        super(serverClientId, credentialManager, activity, new GoogleSignInCallback() {
            @Override
            public void onCredentialReceived(GoogleIdTokenCredential account) {
                callback.onCredential(account);
            }
        });
    }
}
