package com.valmerix.util;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** The app's intent and analytics helpers. */
public final class IntentAnalyticsHelper {
    private IntentAnalyticsHelper() {
    }

    /** An intent of action and type that carries one text extra. */
    public static Intent textExtraIntent(String action, String type, String extraName, String extraValue) {
        Intent intent = new Intent(action);
        intent.setType(type);
        intent.putExtra(extraName, extraValue);
        return intent;
    }

    /** Logs event with params, then hands out a new bundle for the screen it leads to. */
    public static Bundle logEventAndNewBundle(FirebaseAnalytics analytics, String event, Bundle params) {
        analytics.logEvent(event, params);
        return new Bundle();
    }
}
