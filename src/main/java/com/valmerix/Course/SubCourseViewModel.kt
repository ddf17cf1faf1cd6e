/*
 * Holds the course details for the sub-course screen. getAllCourseDetails enqueues the request; on
 * success it stamps the answer with the local time and publishes it through courseDetails, which
 * the activity observes. The activity is passed in only to show error toasts.
 */
package com.valmerix.Course

import android.app.Application
import android.content.SharedPreferences
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import com.valmerix.R
import com.valmerix.datamodels.CourseDetailsResponse
import com.valmerix.datamodels.UserData
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.UserCacheManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.time.LocalDateTime

/** A course's sub-courses and chapters, fetched again when the user refreshes them. */
class SubCourseViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Read once, when the view model is created.
     */
    val userData: UserData? = UserCacheManager(application).getUserData()
    val defaultPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(application)
    val courseDetails = MutableLiveData<CourseDetailsResponse>()
    var courseId: String? = null
    /**
     * Empty until the first successful answer.
     */
    var lastUpdatedDate: String = ""

    /** Fetches the course's details; the answer is stamped with when it came. */
    fun getAllCourseDetails(activity: SubCourseActivity, params: Map<String, String>) {
        RestClient.getApiService().getAllCourseDetails(params).enqueue(object : Callback<CourseDetailsResponse> {
            override fun onResponse(call: Call<CourseDetailsResponse>, response: Response<CourseDetailsResponse>) {
                val details = response.body()
                // With no body, a toast shows and the previous details stay published.
                if (details == null) {
                    Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                    return
                }
                // ISO local date-time text of the moment the answer arrived, also kept in
                // lastUpdatedDate.
                lastUpdatedDate = LocalDateTime.now().toString()
                details.setLastUpdateDateTime(lastUpdatedDate)
                // Retrofit runs Android callbacks on the main thread, so value can be set
                // directly.
                courseDetails.value = details
            }

            override fun onFailure(call: Call<CourseDetailsResponse>, t: Throwable) {
                Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            }
        })
    }
}
