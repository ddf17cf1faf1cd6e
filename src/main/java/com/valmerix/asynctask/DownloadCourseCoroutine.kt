/*
 * Downloads full course details for each given id missing from the local courses content provider
 * and stores them as JSON rows. For each id, run queries the provider. When the id is absent, it
 * makes a blocking API call, so run must be called off the main thread. It then hands the response
 * to a coroutine on Dispatchers.IO combined with downloader.scope. That coroutine checks only the
 * first returned course, fetching it and calling downloadCourseDetails when it is also absent,
 * then timestamps the response and inserts it under the requested id.
 */
package com.valmerix.asynctask

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.valmerix.util.NetworkErrorHelper
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.sqlite.CoursesContract
import com.valmerix.util.CommonUtil
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * downloader supplies the activity reference, token and scope; activityRef and its target are
 * force-unwrapped in the loop, so the activity must still be referenced while run executes.
 */
class DownloadCourseCoroutine(val courseIds: Array<String>, val downloader: DownloadCoursesBackground){
    suspend fun run(){
        for (i in courseIds){
            // The id is appended as a path segment, so the query targets that one course row.
            var uri = Uri.withAppendedPath(CoursesContract.CoursesTable.CONTENT_URI, i.toString())
            val projection: Array<String> = arrayOf("_id", "course_id")
            var cursor = (downloader.activityRef!!.get()!! as Activity).contentResolver.query(uri, projection, null, null, null)

            // A null cursor or zero rows both mean the course is not stored; otherwise the cursor
            // is closed and the loop moves to the next id.
            if (cursor == null || cursor.getCount() == 0) {
                cursor?.close()
                val params: CommonParams
                try {
                    // An empty token returns from run itself, so every remaining id is skipped
                    // too, not only this one.
                    if (TextUtils.isEmpty(downloader.token))
                        return
                    // The nested request below rebuilds the same five keys with the returned
                    // course id.
                    params = CommonParams(CommonParams.Builder().apply {
                        add("API_KEY_PLACEHOLDER", "apiKey")
                        add(downloader.token, "token")
                        add(i, "courseId")
                        add("", "lastUpdateDateTime")
                        add(false, "userTriggered")
                    })

                    params.map.toString()
                    // execute blocks the calling thread until the response or a failure arrives.
                    val response =
                        RestClient.getApiService().getAllCourseDetails(params.map).execute()

                    if (response.body() != null && response.isSuccessful) {

                        // run does not wait for this coroutine, so the loop may start on the next
                        // id while this response is still being processed.
                        CoroutineScope(Dispatchers.IO + downloader.scope).launch {
                            val res = response.body()
                            if (res != null) {
                                val data = res.getCourseList()
                                if (data != null && data.size != 0)

                                    // The end index is min(size, 1), so only the first course is
                                    // examined; a list of 3 yields just index 0, and empty lists
                                    // were excluded above.
                                    for (j in data.subList(
                                        0,
                                        if (data.size <= 1) data.size else 1
                                    ))
                                    {
                                        val id = j.getCourseId().toString()
                                        var uri = Uri.withAppendedPath(CoursesContract.CoursesTable.CONTENT_URI, id)

                                        // This cursor shadows the outer one and is closed in the
                                        // else branch when the course row already exists.
                                        val cursor = (downloader.activityRef!!.get()!! as Activity).contentResolver.query(uri, projection, null, null, null)

                                        //checking if course details are available in database, if not available then download course

                                        if (cursor == null || cursor.getCount() == 0) {
                                            cursor?.close()
                                            val params2 = CommonParams(CommonParams.Builder().apply {
                                                add(
                                                    "API_KEY_PLACEHOLDER",
                                                    "apiKey"
                                                )
                                                add(downloader.token, "token")
                                                add(id, "courseId")
                                                add(false, "userTriggered")
                                                add("", "lastUpdateDateTime")
                                            })

                                            params2.map.toString()

                                            val response2 = RestClient.getApiService()
                                                .getAllCourseDetails(params2.map).execute()

                                            if (response2.isSuccessful)
                                            {
                                                // This nested launch uses plain Dispatchers.IO
                                                // without downloader.scope, so its context carries
                                                // none of that scope's elements.
                                                CoroutineScope(Dispatchers.IO).launch {
                                                    downloadCourseDetails(downloader, id, response2)
                                                }
                                            }
                                            else
                                            {
                                                var str = ""
                                                // Only a 500 response has its error body read and
                                                // JSON-encoded; other failure codes report an empty
                                                // string.
                                                if (response2.code() == 500) {
                                                    val gson = Gson()
                                                    str =
                                                        gson.toJson(response2.errorBody()!!.string())
                                                }
                                                CommonUtil.sendErrorFeedback(
                                                    downloader.activityRef!!.get() as Context?,
                                                    NetworkErrorHelper.statusCodeOf(response2),
                                                    str,
                                                    "Course_AllDetails_Testing",
                                                    params2.map.toString()
                                                )
                                            }
                                        } else
                                            cursor.close()
                                    }
                                val time = System.currentTimeMillis()
                                val currentDate = Date(time)
                                // The pattern gives two-digit month and day, a four-digit year and
                                // a 12-hour clock with an AM/PM marker, fixed to the US locale so
                                // the marker text does not vary by device.
                                @SuppressLint("SimpleDateFormat") val dateFormat =
                                    SimpleDateFormat("MM/dd/yyyy hh:mm:ss a",
                                        Locale.US)
                                val date = dateFormat.format(currentDate)

                                // The timestamp is set on the response before serialising, so the
                                // stored JSON and the course_date column carry the same value.
                                res.setLastUpdateDateTime(date)

                                val courseString = Gson().toJson(res)

                                // The row is keyed by the requested id i, not by the id of the
                                // course examined in the loop above.
                                val values = ContentValues().apply {
                                    put("course_id", i.toString())
                                    put("course_string", courseString)
                                    put("course_date", date)
                                }
                                // The insert is skipped if the activity has been collected by the
                                // time this coroutine reaches this point.
                                if (downloader.activityRef!!.get() != null) {
                                    (downloader.activityRef!!.get()!! as Activity).contentResolver.insert(
                                        CoursesContract.CoursesTable.CONTENT_URI,
                                        values
                                    )
                                }
                            }
                        }
                    }
                    else
                    {
                        // The failure path mirrors the nested one, reporting with the outer
                        // params.
                        var str = ""
                        if (response.code() == 500) {
                            val gson = Gson()
                            str =
                                gson.toJson(response.errorBody()!!.string())
                        }
                        CommonUtil.sendErrorFeedback(
                            downloader.activityRef!!.get() as Context?,
                            NetworkErrorHelper.statusCodeOf(response),
                            str,
                            "Course_AllDetails_Testing",
                            params.map.toString()
                        )
                    }
                } catch (e: Exception) {
                    // Exceptions from the blocking call or provider query are printed and the loop
                    // continues with the next id.
                    e.printStackTrace()
                }
            } else
                cursor.close()
        }
    }
}
