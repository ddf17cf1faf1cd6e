package com.valmerix.adapter;

import android.app.Activity;

/** The answer to posting a question to a class. */
public class ClassMessageCallback extends ClassPostCallback {
    public final ClassMessageAdapter adapter;

    public ClassMessageCallback(ClassMessageAdapter adapter, Activity activity, String params) {
        super(activity, params);
        this.adapter = adapter;
    }
}
