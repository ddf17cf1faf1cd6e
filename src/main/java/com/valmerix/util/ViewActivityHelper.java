package com.valmerix.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/** The app's navigation helper. */
public final class ViewActivityHelper {
    private ViewActivityHelper() {
    }

    /** The screen that the container view stands in. */
    public static Activity findActivity(View container) {
        Context context = container.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
