/*
 * Holds the document viewer's state across configuration changes and fetches a content's details
 * from the API. The activity fills conId, guid and directCourseId from its extras, calls
 * getContentOtherDetail, and observes contentDetails. Each response updates isSaved before
 * contentDetails changes, so an observer reading isSaved sees the new value.
 */
package com.valmerix.contentLearn

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.datamodels.Content
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The state of the document viewer: which content it shows, its details and whether it is saved. */
class ContentViewModel(application: Application) : AndroidViewModel(application) {
    val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(application)
    val defaultPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(application)
    val userCacheManager: UserCacheManager? = UserCacheManager(application)
    val contentDetails = MutableLiveData<Content>()
    var conId: Long = 0
    var guid: String? = null
    var directCourseId: String? = null
    var isSaved = false

    /** Loads the content's details; the answer sets contentDetails and the saved state. */
    fun getContentOtherDetail(params: Map<String, String>) {
        RestClient.getApiService().getContentOtherDetail(params).enqueue(object : Callback<Content> {
            override fun onResponse(call: Call<Content>, response: Response<Content>) {
                val content = response.body()
                // A missing body reports the status code, error text and params, and leaves
                // contentDetails and isSaved as they were.
                if (content == null) {
                    CommonUtil.sendErrorFeedback(getApplication(), response.code().toString(),
                        response.errorBody()?.string() ?: "", "getContentOtherDetail", params.toString())
                    return
                }
                isSaved = content.isSaved
                // A course id passed in the extras takes precedence, and the content's own course
                // id is used only when none was given.
                if (directCourseId == null) directCourseId = content.courseId
                contentDetails.value = content
            }

            // Network failures are dropped, so the screen keeps its earlier state.
            override fun onFailure(call: Call<Content>, t: Throwable) {}
        })
    }
}
