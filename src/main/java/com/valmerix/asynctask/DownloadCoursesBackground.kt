package com.valmerix.asynctask

import android.app.Activity
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Downloads the details of the given courses in the background and keeps them in the offline
 * courses store, so they open without a connection.
 */
class DownloadCoursesBackground(activity: Activity, @JvmField val token: String?) {
    @JvmField val activityRef: WeakReference<Activity>? = WeakReference(activity)
    @JvmField val scope = SupervisorJob()

    fun start(courseIds: Array<String>) {
        CoroutineScope(Dispatchers.IO + scope).launch {
            DownloadCourseCoroutine(courseIds, this@DownloadCoursesBackground).run()
        }
    }
}
