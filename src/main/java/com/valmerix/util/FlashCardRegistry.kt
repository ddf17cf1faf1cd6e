package com.valmerix.util

import androidx.lifecycle.MutableLiveData

/**
 * App-wide flash-card state: savedToList tells, once for each of the first saves, that an item was
 * saved to the user's list.
 */
object FlashCardRegistry {
    val savedToList = MutableLiveData<Boolean>()

    /** The application, for analytics where no screen is at hand. */
    val appContext: android.content.Context get() = com.valmerix.MyApplication.getInstance()

    /** The practice prompt shown after a video, while it is open. */
    var practiceDialog: android.app.Dialog? = null

    @JvmStatic
    fun postValue() {
        savedToList.postValue(true)
    }
}
