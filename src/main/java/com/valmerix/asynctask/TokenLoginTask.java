/*
 * Sends a token login request in the background, but only while the device is online and the
 * activity is still reachable. Request parameters come from the user cache, and the queued call's
 * outcome is passed to LoginCallback along with the activity, the parameter text and the cache
 * manager.
 */
package com.valmerix.asynctask;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.valmerix.retrofit2.TokenParamsHelper;

import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;

import java.lang.ref.WeakReference;

import retrofit2.Call;

public final class TokenLoginTask extends AsyncTask<Void, Void, Void> {
   /**
    * The weak reference is what gets checked before building the request; the strong activity
    * field is what the network check and the callback receive.
    */
   public final WeakReference<Activity> activityRef;
   public final Activity activity;

   public TokenLoginTask(Activity activity) {
      this.activityRef = new WeakReference<>(activity);
      this.activity = activity;
   }

   @Override
   public final Void doInBackground(Void... voids) {
      // When offline, nothing is sent and the task just returns null.
      if (CommonUtil.Companion.isNetworkConnected(this.activity)) {
         WeakReference<Activity> ref = this.activityRef;
         // If the activity has been collected, no request is built.
         if (ref != null && ref.get() != null) {
            Context context = ref.get();
            UserCacheManager manager = new UserCacheManager(context);
            CommonParams.Builder builder = new CommonParams.Builder();
            TokenParamsHelper.addTokenParams(manager, builder, "token", "apiKey", "YOUR_API_KEY");
            CommonParams params = com.valmerix.retrofit2.ParamsHelper.addIntAndBuild(534, builder, "AppVersion", builder);
            Call<UserData> call = RestClient.getApiService().tokenLogin(params.getMap());
            String paramsText = params.toString();
            Activity activity = this.activity;
            // enqueue runs the call asynchronously, so doInBackground returns right after queuing
            // and the result is handled only by LoginCallback.
            call.enqueue(new LoginCallback(this, activity, paramsText, manager));
         }
      }
      return null;
   }
}
