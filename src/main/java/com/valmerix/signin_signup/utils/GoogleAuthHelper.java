/*
 * Asks Credential Manager, asynchronously on the given activity, for a Google ID token issued to
 * the given server client ID. The result arrives on the main thread. A Google ID token credential
 * is converted and passed to GoogleSignInCallback.onCredentialReceived. Any other credential, a
 * cancellation or a failure instead hides the shared loading dialog and shows a short toast. Each
 * signIn call builds a fresh request.
 */
package com.valmerix.signin_signup.utils;

import android.app.Activity;
import android.os.CancellationSignal;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.GetCredentialException;

import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.valmerix.R;
import com.valmerix.customViews.LoadingDialogHelper;

/**
 * Asks Credential Manager for a Google account for this app's server, and hands the account the
 * user picks to the callback. A cancelled or failed request is told to the user.
 */
public class GoogleAuthHelper {
    private final String serverClientId;
    private final CredentialManager credentialManager;
    private final Activity activity;
    private final GoogleSignInCallback callback;

    public GoogleAuthHelper(String serverClientId, CredentialManager credentialManager, Activity activity,
            GoogleSignInCallback callback) {
        this.serverClientId = serverClientId;
        this.credentialManager = credentialManager;
        this.activity = activity;
        this.callback = callback;
    }

    public void signIn() {
        // With setFilterByAuthorizedAccounts(false), every Google account on the device is
        // offered, not only accounts that already signed in to this app.
        GetGoogleIdOption option = new GetGoogleIdOption.Builder()
                .setFilterByAuthorizedAccounts(false)
                .setServerClientId(serverClientId)
                .build();
        GetCredentialRequest request = new GetCredentialRequest.Builder().addCredentialOption(option).build();
        // The main executor runs both callbacks on the UI thread, where the toast is made.
        credentialManager.getCredentialAsync(activity, request, new CancellationSignal(),
                ContextCompat.getMainExecutor(activity),
                new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
                    @Override
                    public void onResult(GetCredentialResponse response) {
                        // Only a CustomCredential of the Google ID token type is accepted.
                        // Anything else goes to onError(null), and since null is not a
                        // cancellation exception, the user sees something_went_wrong.
                        if (response.getCredential() instanceof CustomCredential
                                && GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL.equals(response.getCredential().getType())) {
                            callback.onCredentialReceived(GoogleIdTokenCredential.createFrom(response.getCredential().getData()));
                        } else {
                            onError(null);
                        }
                    }

                    @Override
                    public void onError(GetCredentialException e) {
                        // The loading dialog is hidden only on this path; the success path does
                        // not hide it.
                        LoadingDialogHelper.hide();
                        Toast.makeText(activity, e instanceof GetCredentialCancellationException
                                ? R.string.google_login_cancelled : R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
