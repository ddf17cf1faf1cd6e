/*
 * Turns a failed request's error into text for the user: for an HTTP error, the "message" field of
 * its JSON error body; for a network-level IOException, a no-internet message; for anything else,
 * a generic message.
 */
package com.valmerix.util;

import android.content.Context;

import com.google.gson.JsonParser;
import com.valmerix.R;

import java.io.IOException;

import retrofit2.HttpException;

/** What to tell the user about a failed request: the server's reason, or that it can't be reached. */
public final class ServerErrors {
    private ServerErrors() {
    }

    public static String message(Context context, Throwable error) {
        if (error instanceof HttpException) {
            try {
                String body = ((HttpException) error).response().errorBody().string();
                return JsonParser.parseString(body).getAsJsonObject().get("message").getAsString();
            } catch (Exception ignored) {
                return context.getString(R.string.something_went_wrong);
            }
        }
        if (error instanceof IOException) {
            return context.getString(R.string.no_internet);
        }
        return context.getString(R.string.something_went_wrong);
    }
}
