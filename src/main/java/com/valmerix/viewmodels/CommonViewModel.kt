/*
 * Gives a profile screen one LiveData per kind of data. Each public method enqueues one Retrofit
 * call with the given parameters, and load puts the successful body into that method's LiveData or
 * puts a message into error. Block and unblock both post to blockResult. All requests share the
 * single error LiveData, so it holds only the latest failure from any of them, and answers arrive
 * in whatever order the server responds.
 */
package com.valmerix.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.valmerix.retrofit2.RestClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A profile's data, each part loaded by its own request and posted to its own LiveData; a failed
 * request posts its message to [error].
 */
class CommonViewModel : ViewModel() {
    val basicUserInfo = MutableLiveData<JsonObject>()
    val commonCounts = MutableLiveData<JsonObject>()
    val teacherUploadedData = MutableLiveData<JsonObject>()
    val topResult = MutableLiveData<JsonObject>()
    val timeline = MutableLiveData<JsonArray>()
    val createdCoursesData = MutableLiveData<JsonArray>()
    val categoryCoursesData = MutableLiveData<JsonArray>()
    /** The answer to a block, unblock or follow request. */
    val blockResult = MutableLiveData<JsonObject>()
    val followResult = MutableLiveData<JsonObject>()
    val error = MutableLiveData<String>()

    fun fetchBasicUserInfo(params: Map<String, String>) = load(RestClient.getApiService().fetchBasicUserInfo(params), basicUserInfo)

    fun fetchCommonCounts(params: Map<String, String>) = load(RestClient.getApiService().fetchCommonCounts(params), commonCounts)

    fun fetchTeacherUploadedData(params: Map<String, String>) =
        load(RestClient.getApiService().fetchTeacherUploadedData(params), teacherUploadedData)

    fun otherProfileTopResult(params: Map<String, String>) = load(RestClient.getApiService().otherProfileTopResult(params), topResult)

    fun userTimeline(params: Map<String, String>) = load(RestClient.getApiService().userTimeline(params), timeline)

    fun createdCourses(params: Map<String, String>) = load(RestClient.getApiService().createdCourses(params), createdCoursesData)

    fun categoryCourses(params: Map<String, String>) = load(RestClient.getApiService().categoryCourses(params), categoryCoursesData)

    fun blockUser(params: Map<String, String>) = load(RestClient.getApiService().blockUser(params), blockResult)

    fun unblockUser(params: Map<String, String>) = load(RestClient.getApiService().unblockUser(params), blockResult)

    fun followUnFollowRequest(params: Map<String, String>) =
        load(RestClient.getApiService().followUnFollowRequest(params), followResult)

    /**
     * setValue is used instead of postValue, which relies on Retrofit running enqueue callbacks on
     * the main thread, as it does by default on Android.
     */
    private fun <T : JsonElement> load(call: Call<T>, data: MutableLiveData<T>) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                // A successful status with no body counts as a failure: a 204 posts "Something
                // went wrong (204)" to error.
                if (response.isSuccessful && body != null) data.value = body
                else error.value = "Something went wrong (" + response.code() + ")"
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // Failures with no HTTP response, such as no connection, a timeout or a body that
                // can't be converted, post the throwable's message, which may be null.
                error.value = t.message
            }
        })
    }
}
