package com.valmerix.adapter;

import android.app.Activity;

/** The answer to posting a test to a class. */
public class TestMessageCallback extends ClassPostCallback {
    public final TestAdapter adapter;

    public TestMessageCallback(TestAdapter adapter, Activity activity, String params) {
        super(activity, params);
        this.adapter = adapter;
    }
}
