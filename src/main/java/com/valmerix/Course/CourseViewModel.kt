package com.valmerix.Course

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonObject
import com.valmerix.R
import com.valmerix.datamodels.CourseDetailsResponse
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A course screen's state: the course's details and the user's study plan for it (its end date,
 * kept per course in the scheduler preferences, and the chapters spread over the days up to it).
 */
class CourseViewModel(application: Application) : AndroidViewModel(application) {
    val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(application)
    var courseId: String? = null
    val courseDetails = MutableLiveData<CourseDetailsResponse>()
    val courseSchedule = MutableLiveData<String?>()
    val schedule = MutableLiveData<List<String>>()
    /** Whether the user's plan covers this course, and whether it is the unlimited plan; unknown counts as no. */
    val isSubscribed = MutableLiveData<Boolean>()
    val isInfinity = MutableLiveData<Boolean>()

    fun getCourseSchedulerPreferences(): SharedPreferences =
        getApplication<Application>().getSharedPreferences("course_scheduler", Context.MODE_PRIVATE)

    /** The course with its contents; a signed-out user gets the logged-out details. */
    fun loadCourse(token: String?) {
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(token, "token")
        builder.add(courseId, "courseId")
        val params = CommonParams(builder).getMap()
        val call = if (token.isNullOrEmpty()) RestClient.getApiService().getCourseDetailsLogout(params)
            else RestClient.getApiService().getAllCourseDetails(params)
        call.enqueue(object : Callback<CourseDetailsResponse> {
            override fun onResponse(call: Call<CourseDetailsResponse>, response: Response<CourseDetailsResponse>) {
                val details = response.body() ?: return
                details.plannerEndDate?.let { storeEndDate(it) }
                courseDetails.value = details
            }

            override fun onFailure(call: Call<CourseDetailsResponse>, t: Throwable) {
                Toast.makeText(getApplication(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /** The chapters spread evenly over the days from today up to the plan's end date. */
    fun buildSchedule(endDate: String, chapters: List<String>) {
        val days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.parse(endDate))
        schedule.value = chapters.mapIndexed { i, chapter ->
            "$chapter: " + java.time.LocalDate.now().plusDays(days * (i + 1) / chapters.size)
        }
    }

    /** Drops the chapters' dates of the schedule that was planned before. */
    fun resetSchedule() {
        schedule.value = emptyList()
    }

    fun setPlannerEndDate(params: Map<String, String>, context: Context) {
        RestClient.getApiService().setPlannerEndDate(params).enqueue(PlannerCallback(context))
    }

    fun updatePlannerDays(params: Map<String, String>, context: Context) {
        RestClient.getApiService().updatePlannerDays(params).enqueue(PlannerCallback(context))
    }

    private fun storeEndDate(endDate: String) {
        getCourseSchedulerPreferences().edit().putString("courseSchedule$courseId", endDate).apply()
        courseSchedule.value = endDate
    }

    /** The answer to a plan change: the new end date is kept, or the server's reason shown. */
    private inner class PlannerCallback(val context: Context) : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            val body = response.body()
            if (body == null) {
                Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                return
            }
            if (body.get("status").asInt == 1) storeEndDate(body.get("endDate").asString)
            Toast.makeText(context, body.get("message").asString, Toast.LENGTH_SHORT).show()
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
        }
    }
}
