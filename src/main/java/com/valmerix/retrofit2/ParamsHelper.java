package com.valmerix.retrofit2;

import android.widget.EditText;


/** The app's request-builder helpers. */
public final class ParamsHelper {
    private ParamsHelper() {
    }

    /** Adds value under name to builder, then builds the params of target. */
    public static CommonParams addIntAndBuild(int value, CommonParams.Builder builder, String name, CommonParams.Builder target) {
        builder.add(value, name);
        return new CommonParams(target);
    }

    /** A builder holding two fields. */
    public static CommonParams.Builder builderOf(String name1, Object value1, String name2, Object value2) {
        return new CommonParams.Builder().add(value1, name1).add(value2, name2);
    }

    /** Adds value under name to builder, then builds the params of target. */
    public static CommonParams addAndBuild(CommonParams.Builder builder, String name, Object value, CommonParams.Builder target) {
        builder.add(value, name);
        return new CommonParams(target);
    }

    /** Adds the cached user's id under name. */
    public static void addUserId(com.valmerix.util.UserCacheManager manager, CommonParams.Builder builder, String name) {
        builder.add(manager.getUserId(), name);
    }

    /** The field's text without surrounding blanks. */
    public static String trimmedText(EditText field) {
        return field.getText().toString().trim();
    }

    /** A bundle holding value under key. */
    public static android.os.Bundle stringBundle(String key, String value) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
