package com.valmerix;

import android.app.Application;

import com.facebook.FacebookSdk;

/**
 * The app's Application. isAppRunning tells whether home is alive, which the notification code
 * reads to decide whether home has to be started under a deep-linked screen.
 */
public class MyApplication extends Application {
    public static boolean isAppRunning;
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // the Facebook login button on the login screen needs the SDK from the start
        FacebookSdk.sdkInitialize(this);
    }
}
