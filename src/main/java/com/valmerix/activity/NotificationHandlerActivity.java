/*
 * Turns a tapped notification into navigation without setting a layout of its own. onCreate copies
 * every intent extra into dataMap as a string and caches the token and NotificationType, which
 * defaults to "0". NotificationClickSaver then reports the click and the read-all flag is cleared.
 * Finally it opens the deep link from the url extra, or HomeActivity when url is empty or
 * parseDeepLink gives null, and finishes.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.valmerix.home.HomeActivity;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Opened by a tap on a pushed notification: its data (the extras) is reported as clicked, then
 * its link opens, over home.
 */
public class NotificationHandlerActivity extends BaseActivity {
    public Map<String, String> dataMap;
    public String token;
    public String notificationType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        dataMap = new HashMap<>();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // String.valueOf keeps non-string extras as text and turns a null value into
                // "null".
                dataMap.put(key, String.valueOf(extras.get(key)));
            }
        }
        token = new UserCacheManager(this).getToken();
        notificationType = TextUtils.isEmpty(dataMap.get("NotificationType")) ? "0" : dataMap.get("NotificationType");
        new NotificationClickSaver(this).invoke();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("read_all_notifications", false).apply();
        Intent open = TextUtils.isEmpty(dataMap.get("url")) ? null
                : CommonUtil.Companion.parseDeepLink(this, Uri.parse(dataMap.get("url")));
        startActivity(open != null ? open : new Intent(this, HomeActivity.class));
        finish();
    }
}
