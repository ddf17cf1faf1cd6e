package com.valmerix.util;

import android.content.Context;
import android.widget.Toast;

import com.valmerix.R;

/** A short message at the bottom of the screen; with none given, the sign-in prompt. */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message == null || message.isEmpty() ? context.getString(R.string.login_to_continue) : message,
                Toast.LENGTH_SHORT).show();
    }
}
