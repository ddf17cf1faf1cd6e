package com.valmerix.util;

import android.app.Activity;
import android.content.Intent;

/** Opens the app's screens for a piece of content or a person. */
public final class ContentNavigator {
    private ContentNavigator() {
    }

    /** The profile of the user with this id. */
    public static void openProfile(Activity activity, String userId) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.valmerix.ui.activities.NewCompProfileActivity");
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }
}
