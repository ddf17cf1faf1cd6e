/*
 * Holds a GetTokenLoginMethodHandler and the LoginClient.Request it serves as a
 * PlatformServiceClient.CompletedListener. Both references are fixed at construction.
 */
package com.facebook.login;

import com.facebook.internal.PlatformServiceClient;

public final class LoginCompletionListener implements PlatformServiceClient.CompletedListener {
    public final GetTokenLoginMethodHandler handler;
    public final LoginClient.Request request;

    public LoginCompletionListener(GetTokenLoginMethodHandler getTokenLoginMethodHandler, LoginClient.Request request) {
        this.handler = getTokenLoginMethodHandler;
        this.request = request;
    }
}
