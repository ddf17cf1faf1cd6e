package com.valmerix.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonArray
import com.valmerix.retrofit2.RestClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** My purchases' data: the packages of the category that the user can buy together. */
class NewPurchaseViewModel : ViewModel() {
    val packages = MutableLiveData<JsonArray>()

    suspend fun buyTogetherPackageNew(params: Map<String, String>) {
        val body = withContext(Dispatchers.IO) { RestClient.getApiService().buyTogetherPackageNew(params).execute().body() }
        packages.value = body ?: JsonArray()
    }
}
