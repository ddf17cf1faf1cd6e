package com.valmerix;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The app's Application: knows whether any of its activities is alive, which the notification
 * code reads to decide whether home has to be started under a deep-linked screen.
 */
public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {
    public static boolean isAppRunning;
    private static MyApplication instance;
    private int liveActivities;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        liveActivities++;
        isAppRunning = true;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        liveActivities--;
        isAppRunning = liveActivities > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
