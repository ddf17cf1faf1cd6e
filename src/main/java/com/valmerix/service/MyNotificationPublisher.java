package com.valmerix.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.activity.OfflineNotificationReceiverActivity;

/**
 * Shows a scheduled offline notification. Its extras (title, desc, link, ...) and its type
 * (offlineNotificationTypeID, offlineNotificationName) go with the tap to the screen that reports
 * the click and opens the link.
 */
public class MyNotificationPublisher extends BroadcastReceiver {
    public static final String CHANNEL_ID = "offline_notifications";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
        int notificationId = extras.getString("offlineNotificationTypeID", "0").hashCode();
        extras.putInt("notification_id", notificationId);
        extras.putString("notiTypeId", extras.getString("offlineNotificationTypeID", ""));
        extras.putString("name", extras.getString("offlineNotificationName", ""));
        // Activities can't be started from a notification's broadcast since Android 12: tap opens the
        // screen there, and the receiver before.
        PendingIntent tap;
        if (Build.VERSION.SDK_INT >= 31) {
            Intent open = new Intent(context, OfflineNotificationReceiverActivity.class).putExtras(extras);
            tap = PendingIntent.getActivity(context, notificationId, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            Intent open = new Intent(context, OfflineNotificationReceiver.class).putExtras(extras);
            tap = PendingIntent.getBroadcast(context, notificationId, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(notificationId, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(extras.getString("title", ""))
                .setContentText(extras.getString("desc", ""))
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build());
        // a new notification: the next opening of the list marks the user's notifications read
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("read_all_notifications", false).apply();
    }
}
