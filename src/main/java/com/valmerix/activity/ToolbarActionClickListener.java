/*
 * Finishes the activity it was given when its view is tapped, closing that screen.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

/** The practice screens' toolbar close button. */
public final class ToolbarActionClickListener implements View.OnClickListener {
    private final Activity activity;

    public ToolbarActionClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
