/*
 * Defines content URIs for the offline content-page, questions and discussion tables, each formed
 * by appending a table path to one base URI.
 */
package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract class for the content page tables
 */
public final class ContentPageContract {
    /**
     * Base for every nested CONTENT_URI; changing it changes all three table URIs.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.valmerix.ncertcontent_page");

    public static final class ContentPageOfflineContract implements BaseColumns {
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(ContentPageContract.CONTENT_URI, "content_page_offline");
    }

    public static final class QuestionsOfflineContract implements BaseColumns {
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(ContentPageContract.CONTENT_URI, "questions_offline");
    }

    /**
     * Unlike the other two nested classes, this one does not implement BaseColumns and so inherits
     * no _ID or _COUNT names.
     */
    public static final class DiscussOfflineContract {
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(ContentPageContract.CONTENT_URI, "discuss_offline");
    }
}
