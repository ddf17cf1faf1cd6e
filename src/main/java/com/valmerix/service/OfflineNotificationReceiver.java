/*
 * Handles a tap on a locally shown notification. It reports the click, logs it, then opens the
 * linked screen. From the bundle extras it builds a request that sends the notification's title,
 * text, link, image and type to the server asynchronously. It also records an analytics event
 * named after the notification. Only after both does it route the user: without a cached token it
 * sends the link to the splash screen. Otherwise it turns the link into a deep-link intent,
 * placing a fresh home screen underneath when the app is not already running.
 */
package com.valmerix.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.valmerix.MyApplication;
import com.valmerix.activity.SplashScreenActivity;
import com.valmerix.datamodels.UserData;
import com.valmerix.home.HomeActivity;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfflineNotificationReceiver extends BroadcastReceiver
{
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        Bundle bundle = intent.getExtras();
        // Notifications sent without extras do nothing: no report, no event, no navigation.
        if(bundle==null)
            return;

        String link = bundle.getString("link","");
        String title = bundle.getString("title","");
        String desc = bundle.getString("desc","");
        bundle.getString("type","");
        String image = bundle.getString("image","");
        String name = bundle.getString("name","");
        String receivedDateTime = bundle.getString("ReceivedDateTime","");
        String notiTypeId = bundle.getString("notiTypeId","");
        // The user is read once here and decides the routing below, after the click has been
        // reported.
        UserCacheManager cacheManager = new UserCacheManager(context);
        UserData userData = cacheManager.getUserData();

        CommonParams.Builder b = new CommonParams.Builder();
        b.add(cacheManager.getToken(), "token");
        b.add("YOUR_API_KEY", "apiKey");
        b.add(title, "title");
        b.add(desc, "description");
        b.add(link, "url");
        b.add(image, "imageLink");
        // An empty type id is sent as "0". Every other missing value is sent as an empty string.
        b.add(TextUtils.isEmpty(notiTypeId) ? "0" : notiTypeId, "notificationType");
        b.add(name, "notificationTypeName");
        b.add(receivedDateTime, "receivedDateTime");

        CommonParams commonParams = new CommonParams(b);
        // Queued asynchronously, so navigation never waits for the server.
        RestClient.getApiService().saveNotificationClick(commonParams.getParams()).enqueue(new SaveClickCallback(context, commonParams));

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle firebaseBundle = new Bundle();
        firebaseBundle.putString("Notification_Name", name);
        mFirebaseAnalytics.logEvent("App_Notification_Opened", firebaseBundle);

        // A null user or an empty token counts as signed out. The raw link is passed to the splash
        // screen as ACTION_VIEW data. NEW_TASK is required because a receiver context is not an
        // activity.
        if (userData == null || TextUtils.isEmpty(userData.getToken()))
        {
            Intent intent2 = new Intent(context, SplashScreenActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent2.setAction(Intent.ACTION_VIEW);
            intent2.setData(Uri.parse(link));
            context.startActivity(intent2);
            return;
        }

        // When the link does not resolve to a screen, no activity is started.
        Intent intentNew = CommonUtil.Companion.parseDeepLink(context, Uri.parse(link));
        if(intentNew!=null)
        {
            // With the app not running, home is started first with CLEAR_TASK. The deep-linked
            // activity started next then opens above a new home stack instead of alone.
            if (!MyApplication.isAppRunning)
            {
                Intent intent1 = new Intent(context, HomeActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent1);
            }
            intentNew.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentNew);
        }
    }

    /**
     * Raw Callback that holds the context weakly along with the sent parameters. Neither outcome
     * method acts on the result.
     */
    private static class SaveClickCallback implements Callback
    {
        private final WeakReference<Context> contextRef;
        private final CommonParams commonParams;

        protected SaveClickCallback(Context context, CommonParams commonParams)
        {
            this.contextRef= new WeakReference<>(context);
            this.commonParams= commonParams;
        }

        @Override
        public void onResponse(Call call, Response response)
        {
        }

        @Override
        public void onFailure(Call call, Throwable t)
        {
        }
    }
}
