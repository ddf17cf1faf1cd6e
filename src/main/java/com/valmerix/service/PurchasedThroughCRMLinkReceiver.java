/*
 * Refreshes the cached user profile whenever a broadcast arrives, without looking at the intent. A
 * background AsyncTask reads the cached token and user id, requests the user's info synchronously
 * and, on a successful non-empty response, replaces the cached user data with it.
 */
package com.valmerix.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.lifecycle.LifecycleObserver;

import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.lang.ref.WeakReference;

import retrofit2.Response;

public class PurchasedThroughCRMLinkReceiver extends BroadcastReceiver implements LifecycleObserver
{
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // The intent's contents are not read, so any broadcast delivered here triggers the same
        // refresh.
        new UserInfoTask(context).execute();
    }

    public static final class UserInfoTask extends AsyncTask<Void, Void, Void>
    {
        public final WeakReference<Context> contextRef;

        public UserInfoTask(Context context)
        {
            this.contextRef= new WeakReference<>(context);
        }

        @Override
        public final Void doInBackground(Void... voids)
        {
            UserCacheManager.Companion.getInstance(contextRef.get()).getToken();
            CommonParams.Builder builder = new CommonParams.Builder();
            // The token and user id are read from the cache when the task runs on its worker
            // thread, not when the broadcast arrived.
            builder.add(UserCacheManager.Companion.getInstance(contextRef.get()).getToken(), "token");
            builder.add("YOUR_API_KEY", "apiKey");
            builder.add(UserCacheManager.Companion.getInstance(contextRef.get()).getUserId(), "userid");

            CommonParams params = new CommonParams(builder);

            try
            {
                // Blocking call on the worker thread. Unlike the auto-enroll path, the returned
                // user is saved without checking its id.
                Response<UserData> response = RestClient.getApiService().getUserInfo(params.getParams()).execute();
                if (response.isSuccessful() && response.body() != null)
                {
                    UserData userData = response.body();
                    UserCacheManager.Companion.getInstance(contextRef.get()).saveUserData(userData);
                }
            }
            catch (Exception e) {e.printStackTrace();}
            // A failed call or an exception leaves the cache unchanged; exceptions are only
            // printed.
            return null;
        }
    }
}
