package com.valmerix.retrofit2;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A request's answer, split into success with the body and failure with an APIError (the
 * server's message, or a network error). label and params name the request in logs.
 */
public abstract class ResponseResolver<T> implements Callback<T> {
    protected final Context context;
    protected final String label;
    protected final String params;

    public ResponseResolver(Context context, String label, String params) {
        this.context = context;
        this.label = label;
        this.params = params;
    }

    /** The two flags of this form say whether the caller shows loading and error dialogs itself. */
    public ResponseResolver(Context context, boolean showLoading, boolean showError, String label, String params) {
        this(context, label, params);
    }

    /** The flag of this form says whether the caller shows the error itself. */
    public ResponseResolver(Context context, boolean showError, String label, String params) {
        this(context, label, params);
    }

    public abstract void success(T body);

    /** The error hook; callers override this one or onError. */
    public void failure(APIError error) {
        onError(error);
    }

    public void onError(APIError error) {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            success(response.body());
        } else {
            failure(new APIError(false, serverMessage(response)));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        failure(new APIError(t instanceof IOException, String.valueOf(t.getMessage())));
    }

    private static String serverMessage(Response<?> response) {
        try {
            JsonObject body = JsonParser.parseString(response.errorBody().string()).getAsJsonObject();
            return body.get("message").getAsString();
        } catch (Exception e) {
            return "Something went wrong (" + response.code() + ")";
        }
    }
}
