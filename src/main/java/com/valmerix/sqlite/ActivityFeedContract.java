/*
 * Defines content URIs for the three activity-feed tables. Each is built by appending a table path
 * to the shared base URI, for example base plus "activity_feed_offline". The nested classes
 * implement BaseColumns, so they inherit the standard _ID and _COUNT column names.
 */
package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract class for the activity feed tables
 */
public final class ActivityFeedContract {
    /**
     * Every nested CONTENT_URI is derived from this base, so changing it moves all three table
     * URIs.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.valmerix.ncertactivity_feed");

    public static final class ActivityFeedOfflineContract implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(ActivityFeedContract.CONTENT_URI, "activity_feed_offline");
    }

    public static final class TimelineDocVideoContract implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(ActivityFeedContract.CONTENT_URI, "timeline_doc_video");
    }

    public static final class TimelineQuestionContract implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(ActivityFeedContract.CONTENT_URI, "timeline_question");
    }
}
