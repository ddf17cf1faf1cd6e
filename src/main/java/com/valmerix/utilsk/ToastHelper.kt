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
