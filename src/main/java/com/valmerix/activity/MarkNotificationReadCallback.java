package com.valmerix.activity;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.ResponseResolver;

/** Once the server has marked the user's notifications read, they count as read here too. */
public class MarkNotificationReadCallback extends ResponseResolver<FeedbackResponse> {
    public MarkNotificationReadCallback(NotificationActivity activity, Context context, String params) {
        super(context, "MarkNotificationRead", params);
    }

    @Override
    public void success(FeedbackResponse body) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("read_all_notifications", true).apply();
    }
}
