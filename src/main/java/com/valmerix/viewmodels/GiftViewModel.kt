package com.valmerix.viewmodels

import androidx.lifecycle.ViewModel

/** A gift in the making: who receives it. */
class GiftViewModel : ViewModel() {
    var recipientName: String = ""
    var recipientEmail: String = ""
    var recipientPhone: String = ""
}
