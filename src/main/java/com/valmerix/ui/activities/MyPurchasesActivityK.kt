package com.valmerix.ui.activities

import com.valmerix.R
import com.valmerix.activity.BaseActivity
import com.valmerix.commondialog.CommonDialog

/** The user's purchases; a purchase's details show over it. */
class MyPurchasesActivityK : BaseActivity() {
    companion object {
        /** A purchase's details: its title and what it holds, with its id. */
        @JvmStatic
        fun openPurchaseDetails(activity: MyPurchasesActivityK, type: Int, purchaseId: String?, purchaseTitle: String?, label: String) {
            CommonDialog(activity).show(purchaseTitle, "$label ($purchaseId)", activity.getString(R.string.ok), true, null as CommonDialog.Listener?)
        }
    }
}
