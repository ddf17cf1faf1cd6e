package com.valmerix.ui.activities

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.R
import com.valmerix.activity.BaseActivity
import com.valmerix.commondialog.CommonDialog
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.NewPurchaseViewModel

/**
 * The user's purchases (extra catId): the category's packages to buy together; a purchase's details
 * show over it.
 */
class MyPurchasesActivityK : BaseActivity() {
    var userCacheManager: UserCacheManager? = null
    var catId: String? = null
    /** The views other parts forward clicks to (activity.ClickHandler, action 9); this screen has no action button yet. */
    var binding: com.valmerix.databinding.MyPurchasesBinding? = null
    lateinit var firebaseAnalytics: FirebaseAnalytics
    val purchaseViewModelLazy: Lazy<ViewModel> = lazy { ViewModelProvider(this)[NewPurchaseViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_purchases_k)
        userCacheManager = UserCacheManager(this)
        catId = intent.getStringExtra("catId")
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        (purchaseViewModelLazy.value as NewPurchaseViewModel).packages.observe(this) { packages ->
            val rows = findViewById<LinearLayout>(R.id.llPackages)
            rows.removeAllViews()
            for (item in packages) {
                val row = TextView(this)
                row.text = item.asJsonObject.get("bundleTitle").asString
                row.setPadding(0, 16, 0, 16)
                rows.addView(row)
            }
        }
        ApiCallForBuyTogetherPackageCoroutine(this)()
    }

    companion object {
        /** A purchase's details: its title and what it holds, with its id. */
        @JvmStatic
        fun openPurchaseDetails(activity: MyPurchasesActivityK, type: Int, purchaseId: String?, purchaseTitle: String?, label: String) {
            CommonDialog(activity).show(purchaseTitle, "$label ($purchaseId)", activity.getString(R.string.ok), true, null as CommonDialog.Listener?)
        }
    }
}
