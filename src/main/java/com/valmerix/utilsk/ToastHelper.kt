package com.valmerix.utilsk

import android.content.Context
import android.widget.Toast

/** Short messages on screen. */
object ToastHelper {
    @JvmStatic
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

/** A short message on screen from this context. */
fun Context.showToast(message: String) = ToastHelper.showToast(this, message)
