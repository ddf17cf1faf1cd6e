/*
 * Receives the result of a token login call. On success, if the user carries a token, it saves
 * that user through UserCacheManager.
 */
package com.valmerix.asynctask;

import android.app.Activity;

import com.valmerix.datamodels.UserData;
import com.valmerix.util.UserCacheManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Takes the answer to a token login: the user the server reports replaces the cached one. */
public final class LoginCallback implements Callback<UserData> {
    private final TokenLoginTask task;
    private final Activity activity;
    private final String params;
    private final UserCacheManager manager;

    public LoginCallback(TokenLoginTask task, Activity activity, String params, UserCacheManager manager) {
        this.task = task;
        this.activity = activity;
        this.params = params;
        this.manager = manager;
    }

    @Override
    public void onResponse(Call<UserData> call, Response<UserData> response) {
        UserData user = response.body();
        // All three checks must pass, so an error code, a missing body, or a user with no token
        // leaves the cache untouched.
        if (response.isSuccessful() && user != null && user.getToken() != null) {
            manager.saveUserData(user);
        }
    }

    @Override
    public void onFailure(Call<UserData> call, Throwable t) {
        // A network failure is only logged, and the cache keeps whatever user it held.
        t.printStackTrace();
    }
}
