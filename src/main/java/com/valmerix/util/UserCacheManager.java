/*
 * Stores the signed-in user as one Gson JSON string under a single key in private shared
 * preferences, and parses that string again on each call to derive the token, id, image and
 * subscription and sign-in flags. getInstance creates a new manager each time, but every manager
 * reads the same named preferences, so a save through one is seen by the others. saveUserData
 * replaces the whole record, and after clearUserData the getters report that no user is saved.
 */
package com.valmerix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valmerix.datamodels.UserData;

/** Keeps the signed-in user on the device. */
public class UserCacheManager {
    public static final Companion Companion = new Companion();
    /** Where sqlite/UserDataProvider reads the saved user. */
    private static final String PREFS = "com.valmerix.ncertuser_data";
    private static final String KEY_USER = "prefs_user_data";
    private final SharedPreferences preferences;

    public UserCacheManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static UserCacheManager getInstance(Context context) {
        return new UserCacheManager(context);
    }

    public UserData getUserData() {
        String json = preferences.getString(KEY_USER, null);
        // With no saved user this returns null rather than an empty UserData, which is why each
        // getter below checks for null.
        return json == null ? null : new Gson().fromJson(json, UserData.class);
    }

    public UserData getUser() {
        return getUserData();
    }

    public void saveUserData(UserData userData) {
        preferences.edit().putString(KEY_USER, new Gson().toJson(userData)).apply();
    }

    public void clearUserData() {
        preferences.edit().remove(KEY_USER).apply();
    }

    public String getToken() {
        UserData user = getUserData();
        return user == null ? null : user.getToken();
    }

    public String getUserId() {
        UserData user = getUserData();
        return user == null ? null : String.valueOf(user.getUserId());
    }

    public boolean isSubscribed() {
        UserData user = getUserData();
        return user != null && user.isSubscribed();
    }

    public String getUserImage() {
        UserData user = getUserData();
        return user == null ? null : user.getUserImage();
    }

    public boolean isLoggedIn() {
        UserData user = getUserData();
        // Signed in means a saved user with a non-empty token, so a saved record without a token
        // counts as signed out.
        return user != null && !TextUtils.isEmpty(user.getToken());
    }

    /** Whether the signed-in user has a premium plan. */
    /** Whether the user has paid: a subscriber. */
    public boolean isPaidUser() {
        return isSubscribed();
    }

    public boolean isPremiumUser() {
        UserData user = getUserData();
        return user != null && user.isPremium();
    }

    public boolean isInfinitySubscribed() {
        return isSubscribed();
    }

    /** Kotlin-style access: UserCacheManager.Companion.getInstance(context). */
    public static final class Companion {
        public UserCacheManager getInstance(Context context) {
            return UserCacheManager.getInstance(context);
        }
    }

    /** A user browsing without an account: no token cached. */
    public boolean isGuestUser() {
        // This is also true when no user is saved at all, since getToken then returns null.
        return android.text.TextUtils.isEmpty(getToken());
    }
}
