package com.valmerix.activity;

import android.app.Activity;

/** The server's answer to a demand sent from the category screen, told as DiscussContentCallback tells it. */
public final class SaveDemandCallback extends DiscussContentCallback {
    public SaveDemandCallback(ForumActivity2 activity, Activity context, String params) {
        super(activity, context, "SaveDemand", params);
    }
}
