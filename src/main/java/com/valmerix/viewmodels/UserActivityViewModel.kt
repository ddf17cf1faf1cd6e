package com.valmerix.viewmodels

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valmerix.datamodels.Content
import com.valmerix.retrofit2.RestClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A user's content on their profile, a page at a time: the contents that the user rated. */
class UserActivityViewModel : ViewModel() {
    val userContent = MutableLiveData<ArrayList<Content>>()

    suspend fun loadUserContent(params: Map<String, String>, activity: Activity) {
        val body = withContext(Dispatchers.IO) { RestClient.getApiService().getRatedContent(params).execute().body() }
        userContent.value = body ?: ArrayList()
    }
}
