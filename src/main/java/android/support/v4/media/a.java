package android.support.v4.media;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** The app's intent and analytics helpers, under the short name their callers use. */
public final class a {
    private a() {
    }

    /** An intent of action and type that carries one text extra. */
    public static Intent j(String action, String type, String extraName, String extraValue) {
        Intent intent = new Intent(action);
        intent.setType(type);
        intent.putExtra(extraName, extraValue);
        return intent;
    }

    /** Logs event with params, then hands out a new bundle for the screen it leads to. */
    public static Bundle k(FirebaseAnalytics analytics, String event, Bundle params) {
        analytics.logEvent(event, params);
        return new Bundle();
    }
}
