package com.valmerix.util

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.valmerix.MyApplication

/**
 * App-wide flash-card state: savedToList tells, once for each of the first saves, that an item was
 * saved to the user's list; currentActivity is the deck whose save is under way; appContext is where
 * what follows that save starts from: that deck, else the application.
 */
object FlashCardRegistry {
    val savedToList = MutableLiveData<Boolean>()

    @JvmField
    var currentActivity: Activity? = null

    val appContext: Context
        get() = currentActivity ?: MyApplication.getInstance()

    /** The practice prompt shown after a video, while it is open. */
    var practiceDialog: android.app.Dialog? = null

    @JvmStatic
    fun postValue() {
        savedToList.postValue(true)
    }
}
