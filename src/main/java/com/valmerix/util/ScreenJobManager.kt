package com.valmerix.util

import android.content.Context
import kotlinx.coroutines.Job

/** Holds the background job of one screen: started with the screen, cancelled when it goes. */
class ScreenJobManager(val context: Context, val listener: Listener) {
    @JvmField
    var job: Job? = null

    fun start() {
        job = Job()
    }

    /** A screen whose work this manager holds. */
    interface Listener
}
