/*
 * Enrolls the user in a category's courses from a broadcast and then refreshes the cached user.
 * onReceive takes a category id and a token from the intent extras and hands them to a background
 * AsyncTask. That task posts the enroll request and, only if it succeeds, logs in again with the
 * same token and caches the returned user. It then cancels the alarm that would deliver the
 * auto-enroll notification through MyNotificationPublisher.
 */
package com.valmerix.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.lang.ref.WeakReference;

import retrofit2.Response;

public class AutoEnrollReceiver extends BroadcastReceiver
{
    public static final int resultCode = 0;

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // A broadcast with no extras is dropped. Missing keys become empty strings and are still
        // sent.
        if(intent.getExtras()==null)
            return;

        String catId = intent.getExtras().getString("catId", "");
        String token = intent.getExtras().getString("token", "");
        // onReceive runs on the main thread, so the blocking network calls are moved onto an
        // AsyncTask.
        new EnrollTask(context, catId, token).execute();
    }

    public static final class EnrollTask extends AsyncTask<Void, Void, Void>
    {
        /**
         * Held weakly so a queued task does not keep the receiver's context reachable on its own.
         */
        public final WeakReference<Context> contextRef;
        public final String catId;
        public final String token;

        public EnrollTask(Context context, String catId, String token)
        {
            this.catId = catId;
            this.token = token;
            contextRef = new WeakReference<>(context);
        }

        @Override
        public final Void doInBackground(Void... voids)
        {
            // Each add call takes the value first and the parameter name second.
            CommonParams.Builder b = new CommonParams.Builder();
            b.add(token, "token");
            b.add("YOUR_API_KEY", "apiKey");
            b.add(catId, "catId");

            CommonParams params = new CommonParams(b);
            try
            {
                // execute() is a synchronous Retrofit call. A non-2xx status or an empty body
                // returns here, so the cache is not refreshed and the alarm stays scheduled.
                Response<FeedbackResponse> response = RestClient.getApiService().enrollCategoryCourses(params.getParams()).execute();
                if (!response.isSuccessful() || response.body() == null)
                    return null;

                Intent notificationIntent = new Intent(contextRef.get(), MyNotificationPublisher.class);
                notificationIntent.putExtra("offlineNotificationTypeID", "3128");
                notificationIntent.putExtra("offlineNotificationName", "OLN_AutoEnroll");
                // AlarmManager.cancel matches a PendingIntent by request code and an equal intent
                // (same target class). Extras are ignored in that match, so this one only has to
                // mirror the scheduled alarm, not reuse it.
                PendingIntent pi = PendingIntent.getBroadcast(contextRef.get(), 687, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                CommonParams.Builder builder = new CommonParams.Builder();
                builder.add(token, "token");
                builder.add("YOUR_API_KEY", "apiKey");
                builder.addInt(534, "AppVersion");

                CommonParams p = new CommonParams(builder);
                Response<UserData> userDataResponse = RestClient.getApiService().tokenLogin(p.getParams()).execute();
                if (userDataResponse.isSuccessful() && userDataResponse.body() != null)
                {
                    UserData userData = userDataResponse.body();
                    // A user whose id is zero or negative is never written to the cache.
                    if (userData.getId() > 0)
                        UserCacheManager.Companion.getInstance(contextRef.get()).saveUserData(userData);
                }
                else if (userDataResponse.errorBody() != null)
                    userDataResponse.errorBody().string();
                // Cancel the scheduled auto-enroll notification
                AlarmManager alarmManager = (AlarmManager) contextRef.get().getSystemService(Context.ALARM_SERVICE);
                if(alarmManager != null)
                    alarmManager.cancel(pi);
            }
            catch (Exception e) {e.printStackTrace();}
            // Any exception during either call is printed and swallowed, so the task always
            // finishes with a null result.
            return null;
        }
    }
}
