package com.valmerix.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valmerix.datamodels.Content

/** The pages of the user's activity: the contents viewed and the contents rated, as they arrive. */
class MyActivityListViewModel : ViewModel() {
    val viewedContent = MutableLiveData<ArrayList<Content>>()
    val ratedContent = MutableLiveData<ArrayList<Content>>()
}
