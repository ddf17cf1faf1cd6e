/*
 * Takes a course-details response, stamps it with the current time, and inserts it as JSON into
 * the courses content provider, keyed by course id.
 */
package com.valmerix.asynctask

import android.content.ContentValues
import com.google.gson.Gson
import com.valmerix.datamodels.CourseDetailsResponse
import com.valmerix.sqlite.CoursesContract
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import retrofit2.Response

/** Stores the details of course id, as the server gave them, in the offline courses store. */
fun downloadCourseDetails(downloader: DownloadCoursesBackground, id: String, response: Response<CourseDetailsResponse>) {
    // A missing body stores nothing.
    val details = response.body() ?: return
    // The format uses a 12-hour clock with an AM/PM marker in the US locale, and the same string
    // goes into both the JSON and the course_date column.
    val date = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).format(Date())
    details.setLastUpdateDateTime(date)
    val values = ContentValues().apply {
        put("course_id", id)
        put("course_string", Gson().toJson(details))
        put("course_date", date)
    }
    // If the activity has been collected, the insert is skipped.
    downloader.activityRef?.get()?.contentResolver?.insert(CoursesContract.CoursesTable.CONTENT_URI, values)
}
