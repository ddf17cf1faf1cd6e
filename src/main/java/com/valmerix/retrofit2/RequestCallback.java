/*
 * Sends each Retrofit answer to exactly one of two abstract hooks: onSuccess or
 * onFailure(ApiResponse). mode, activity and params are only kept for subclasses, since this class
 * never reads them.
 */
package com.valmerix.retrofit2;

import android.app.Activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A request's answer as an ApiResponse, on success or failure. mode says how the caller wants
 * failures shown; RestClient.DISABLE shows nothing.
 */
public abstract class RequestCallback implements Callback<ApiResponse> {
    protected final int mode;
    protected final Activity activity;
    protected final CommonParams params;

    public RequestCallback(int mode, Activity activity, CommonParams params) {
        this.mode = mode;
        this.activity = activity;
        this.params = params;
    }

    public abstract void onSuccess(ApiResponse apiResponse);

    public abstract void onFailure(ApiResponse apiResponse);

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // A successful HTTP status with a null body still counts as a failure, reported with that
        // response's code and message.
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body());
        } else {
            onFailure(new ApiResponse(response.code(), response.message()));
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // A transport or conversion failure has no HTTP code, so 0 stands in, and a null message
        // becomes the text "null".
        onFailure(new ApiResponse(0, String.valueOf(t.getMessage())));
    }
}
