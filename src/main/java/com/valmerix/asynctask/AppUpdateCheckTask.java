/*
 * Asks the server whether a newer app version exists and records the answer in default shared
 * preferences as update_found, update_version, force_update and forceUpdateResponse. The call is
 * made with blocking execute() on the AsyncTask background thread, and only while the activity is
 * still referenced and the network is connected. Any exception is printed and leaves the stored
 * flags as they were.
 */
package com.valmerix.asynctask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.preference.PreferenceManager;

import com.valmerix.datamodels.AppUpdateInfo;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

import retrofit2.Response;

public final class AppUpdateCheckTask extends AsyncTask<Void, Void, Void> {
   /**
    * This is held weakly so a pending check does not keep the activity alive, and it is re-read
    * before each use.
    */
   public final WeakReference<Activity> activityRef;

   public AppUpdateCheckTask(Activity activity) {
      this.activityRef = new WeakReference<>(activity);
   }

   @Override
   @SuppressLint("ApplySharedPref")
   public final Void doInBackground(Void... voids) {
      CommonParams.Builder builder = com.valmerix.retrofit2.ParamsBuilderFactory.builderOf("apiKey", "YOUR_API_KEY");
      // The request carries apiKey, AppVersion 534 and VendorId "52".
      builder.add(534, "AppVersion");
      builder.add("52", "VendorId");
      CommonParams params = new CommonParams(builder);
      WeakReference<Activity> ref = this.activityRef;
      try {
         if (ref.get() != null) {
            Context context = ref.get();
            if (CommonUtil.Companion.isNetworkConnected(context)) {
               SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ref.get());
               // execute() blocks until the response arrives, which is acceptable only because
               // this runs off the main thread.
               Response<AppUpdateInfo> response = RestClient.getApiService().checkAppUpdates(params.getMap()).execute();
               SharedPreferences.Editor editor = preferences.edit();
               if (response.isSuccessful() && response.body() != null) {
                  // The time of the last successful check goes through its own editor and is
                  // applied at once, so it is written even though the later editor is separate.
                  preferences.edit().putLong("update_app_check_hit", System.currentTimeMillis()).apply();
                  AppUpdateInfo info = response.body();
                  // For example, a server versionCode of 540 is above 534, so update_found becomes
                  // true, 540 is stored and the whole response is kept as JSON. A versionCode of
                  // 534 or lower clears the forced-update keys instead.
                  if (info.getVersionCode() > 534) {
                     editor.putBoolean("update_found", true);
                     editor.putInt("update_version", info.getVersionCode());
                     editor.putString("forceUpdateResponse", new Gson().toJson(info));
                     editor.putBoolean("force_update", info.isForceUpdate());
                  } else {
                     editor.putBoolean("update_found", false);
                     editor.remove("forceUpdateResponse");
                     editor.remove("force_update");
                  }
                  editor.apply();
               } else {
                  editor.putBoolean("update_found", false);
                  editor.remove("forceUpdateResponse");
                  editor.remove("force_update");
                  editor.commit();
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      return null;
   }
}
