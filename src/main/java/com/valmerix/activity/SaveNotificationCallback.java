package com.valmerix.activity;

import com.valmerix.retrofit2.ApiResponse;
import com.valmerix.retrofit2.CommonParams;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The answer to a notification-click report; nothing waits on it. */
public class SaveNotificationCallback implements Callback<ApiResponse> {
    private final NotificationHandlerActivity activity;
    private final CommonParams params;

    public SaveNotificationCallback(NotificationHandlerActivity activity, CommonParams params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
    }
}
