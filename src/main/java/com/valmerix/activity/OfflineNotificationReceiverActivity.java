/*
 * Handles a tap on a locally shown notification or one of its action buttons. It dismisses the
 * notification by id, reports the click to the server without waiting for the result, and logs an
 * analytics event. Without a signed-in user it hands the main link to the splash screen; otherwise
 * it turns a button link or the main link into a deep-link intent, launching HomeActivity first
 * when the app is not running. Whenever the intent has extras, the activity finishes after
 * routing.
 */
package com.valmerix.activity;

import com.valmerix.R;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.MyApplication;
import com.valmerix.datamodels.UserData;
import com.valmerix.home.HomeActivity;
import com.valmerix.retrofit2.ApiResponse;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RequestCallback;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;

public class OfflineNotificationReceiverActivity extends AppCompatActivity {
    /**
     * Action-button links; on an action-button tap the first non-empty one in the order 1, 2, 3 is
     * used.
     */
    public String buttonLink1, buttonLink2, buttonLink3;
public FirebaseAnalytics analytics;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_reciever);
        analytics = FirebaseAnalytics.getInstance(this);
        // Without an intent or extras the activity returns early, keeping its layout and doing
        // none of the work below.
        if (getIntent() == null) {
            return;
        }
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (null == bundle) {
            return;
        }
        // A missing id defaults to 0, and that id is then cancelled.
        int action_faf = intent.getExtras().getInt("notification_id", 0);
        NotificationManager manager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(action_faf);
        }

        // Every missing extra defaults to "", so each builder field below is sent as "" rather
        // than null.
        String link = bundle.getString("link", ""),
                notificationTitle = bundle.getString("title", ""),
                description = bundle.getString("desc", ""),
                notificationType = bundle.getString("type", ""),
                imageLink = bundle.getString("image", ""),
                notificationTypeName = bundle.getString("name", ""),
                notiTypeId = bundle.getString("notiTypeId", "");
        buttonLink1 = getIntent().getExtras().getString("notification_button_link_1", "");
        buttonLink2 = getIntent().getExtras().getString("notification_button_link_2", "");
        buttonLink3 = getIntent().getExtras().getString("notification_button_link_3", "");
        String receivedDateTime = bundle.getString("ReceivedDateTime", "");

        UserCacheManager mCache = new UserCacheManager(this);
        UserData user = mCache.getUser();

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(mCache.getToken(), "token");
        builder.add(notificationTitle, "title");
        builder.add(description, "description");
        builder.add(link, "url");
        builder.add(imageLink, "imageLink");
        // An empty type id is reported as "0".
        builder.add(TextUtils.isEmpty(notiTypeId) ? "0" : notiTypeId, "notificationType");
        builder.add(notificationTypeName, "notificationTypeName");
        builder.add(receivedDateTime, "receivedDateTime");

        CommonParams commonParams = new CommonParams(builder);
        // Fire-and-forget: both callbacks are empty, so routing goes ahead whatever the server
        // returns.
        RestClient.getApiService().saveNotificationClick(commonParams.getMap()).enqueue(new RequestCallback(RestClient.DISABLE, this, commonParams) {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
            }
        });
        // The same bundle, holding only the notification name, is attached to every event logged
        // here.
        Bundle logNoti = new Bundle();
        logNoti.putString("Notification_Name", notificationTypeName);
        analytics.logEvent("App_Notification_Opened", logNoti);
        // A missing user or empty token sends the main link as the data of an ACTION_VIEW intent
        // to the splash screen, which then decides where it leads.
        if (user==null || TextUtils.isEmpty(user.getToken())) {
            Intent mainIntent = new Intent(OfflineNotificationReceiverActivity.this, SplashScreenActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainIntent.setAction(Intent.ACTION_VIEW);
            Uri uri1 = Uri.parse(link);
            mainIntent.setData(uri1);
            startActivity(mainIntent);
            finish();
            return;
        }
        Intent deeplinkIntent = null;
        // The action name is compared case-insensitively; if all three button links are empty, the
        // deep-link intent stays null and the activity finishes below.
        if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("notification_action_button")) {
            if (!TextUtils.isEmpty(buttonLink1)) {
                analytics.logEvent("Notif_off1_btn_click", logNoti);
                deeplinkIntent = CommonUtil.Companion.parseDeepLink(OfflineNotificationReceiverActivity.this, Uri.parse(buttonLink1));
                // A button link that cannot be parsed into an intent finishes the activity without
                // opening anything.
                if (deeplinkIntent == null) { finish(); return; }
            }else if (!TextUtils.isEmpty(buttonLink2)) {
                analytics.logEvent("Notif_off2_btn_click", logNoti);
                deeplinkIntent = CommonUtil.Companion.parseDeepLink(OfflineNotificationReceiverActivity.this, Uri.parse(buttonLink2));
                if (deeplinkIntent == null) { finish(); return; }
            }else if (!TextUtils.isEmpty(buttonLink3)) {
                analytics.logEvent("Notif_off3_btn_click", logNoti);
                deeplinkIntent = CommonUtil.Companion.parseDeepLink(OfflineNotificationReceiverActivity.this, Uri.parse(buttonLink3));
                if (deeplinkIntent == null) { finish(); return; }
            }
        } else {
            // A plain notification tap uses the main link, and an unparsable link also ends in
            // finish.
            deeplinkIntent = CommonUtil.Companion.parseDeepLink(OfflineNotificationReceiverActivity.this, Uri.parse(link));
        }

        if (deeplinkIntent != null) {
            // When MyApplication.isAppRunning is false, HomeActivity starts first in a cleared task so the
            // deep-link screen opens on top of it.
            if (!MyApplication.isAppRunning) {
                Intent intent2 = new Intent(this, HomeActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent2);
                finish();
            }
            // The deep-link screen is started with NEW_TASK, which it needs because this activity
            // finishes straight away.
            deeplinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(deeplinkIntent);
            finish();
        } else {
            finish();
        }
    }
}
