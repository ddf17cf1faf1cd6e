package com.valmerix.util;

import android.content.Context;
import android.widget.Toast;

/** A short message at the bottom of the screen. */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
