/*
 * Handles the server's reply to a class-group creation request: ClassPostCallback deals with the
 * reply first, then the adapter's fragment reloads its groups so the list can show the new one.
 */
package com.valmerix.adapter;

import android.app.Activity;

import retrofit2.Call;
import retrofit2.Response;

import com.valmerix.datamodels.FeedbackResponse;

/** Tells how creating the class went and, once created, shows it in the list. */
public class CreateClassGroupCallback extends ClassPostCallback {
    public final ClassGroupAdapter adapter;
    public final String className;

    public CreateClassGroupCallback(ClassGroupAdapter adapter, Activity activity, String params, String className) {
        super(activity, params);
        this.adapter = adapter;
        this.className = className;
    }

    @Override
    public void onResponse(Call<FeedbackResponse> call, Response<FeedbackResponse> response) {
        super.onResponse(call, response);
        // Retrofit calls onResponse for any HTTP reply, error codes included, so the groups are
        // reloaded whatever the status.
        adapter.fragment.loadGroups();
    }
}
