/*
 * A PlatformServiceClient whose context, application id and nonce all pass unchanged to the
 * superclass.
 */
package com.facebook.login;

import android.content.Context;

import com.facebook.internal.PlatformServiceClient;

public final class LoginServiceClient extends PlatformServiceClient {
    public LoginServiceClient(Context context, String applicationId, String nonce) {
        super(context, applicationId, nonce);
    }
}
