package com.valmerix.util

import androidx.lifecycle.MutableLiveData

/**
 * App-wide flash-card state: savedToList tells, once for each of the first saves, that an item was
 * saved to the user's list.
 */
object FlashCardRegistry {
    val savedToList = MutableLiveData<Boolean>()

    @JvmStatic
    fun postValue() {
        savedToList.postValue(true)
    }
}
