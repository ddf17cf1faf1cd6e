package com.valmerix.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Text as some requests carry it: Base64 of its UTF-8 bytes. */
public final class StringUtil {
    private StringUtil() {
    }

    public static String encode(String text) {
        return text == null ? null
                : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
