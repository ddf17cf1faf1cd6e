/*
 * Supplies an Activity and starts intents that return a result.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

public interface ActivityHost {
    Activity getActivity();

    void startActivityForResult(Intent intent, int requestCode);
}
