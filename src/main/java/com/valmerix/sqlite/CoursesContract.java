/*
 * Holds the content URI for the courses table, formed by appending "courses" to the base URI.
 */
package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract class for the `courses` table
 */
public final class CoursesContract {
    public static final Uri CONTENT_URI = Uri.parse("content://com.valmerix.ncert");

    public static final class CoursesTable implements BaseColumns {
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(CoursesContract.CONTENT_URI, "courses");
    }
}
