package com.valmerix.adapter;

import android.app.Activity;

/** The answer to posting a document to a class. */
public class ContentMessageCallback extends ClassPostCallback {
    public final ContentAdapter adapter;

    public ContentMessageCallback(ContentAdapter adapter, Activity activity, String params) {
        super(activity, params);
        this.adapter = adapter;
    }
}
