/*
 * Sets up the gifting screen. It builds the view binding from the inflated layout, makes it the
 * content view and hosts a navigation graph in a fragment container. On creation it assembles
 * request parameters from the user cache and default preferences and asks GiftViewModel for a
 * Razorpay key. It then keeps the bundleId from each response the ViewModel publishes. A result
 * coming back from any child activity is passed straight to this activity's caller, and the screen
 * closes.
 */
package com.valmerix.ui.gifting.ui

import com.valmerix.R
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import com.valmerix.retrofit2.TokenParamsHelper
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import androidx.viewbinding.ViewBinding
import com.valmerix.databinding.GiftMainBinding
import com.valmerix.databinding.ToolbarBinding
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.GiftViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GiftMainActivity : Hilt_GiftMainActivity() {

    lateinit var userCacheManager: UserCacheManager
    lateinit var defaultPreferences: SharedPreferences

    /**
     * Sent as the bundleid parameter in onCreate and overwritten by each response. The request is
     * built before the observer is attached, so the value sent is whatever the field holds at that
     * moment, which is "0" for a fresh instance.
     */
    var bundleId: String = "0"

    private val viewModel by viewModels<GiftViewModel>()

    /**
     * Walks the required views in a fixed order, checking each findChildViewById result for null, and returns a
     * GiftMainBinding holding the root and the three step images. The other views are only checked
     * for presence. id always holds the last view checked, so a failed check names that view's
     * resource in the exception. For example, a layout lacking step2Tv passes all step1 checks and
     * then fails with step2Tv's name.
     */
    override fun createBinding(): ViewBinding {
        val view: View = layoutInflater.inflate(R.layout.activity_gift_main, null, false)
        // Every required child view is looked up; the first missing one is reported below
        var id = R.id.constrnParentIV
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
            id = R.id.fragmentContainerView
            if (ViewBindings.findChildViewById<FragmentContainerView>(view, id) != null) {
                id = R.id.giftToolbar
                val toolbarView = ViewBindings.findChildViewById<View>(view, id)
                if (toolbarView != null) {
                    ToolbarBinding.bind(toolbarView)
                    id = R.id.linearPgBarStepGift
                    if (ViewBindings.findChildViewById<ProgressBar>(view, id) != null) {
                        id = R.id.step1Iv
                        val step1Iv = ViewBindings.findChildViewById<ImageView>(view, id)
                        if (step1Iv != null) {
                            id = R.id.step1Tv
                            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                id = R.id.step2Iv
                                val step2Iv = ViewBindings.findChildViewById<ImageView>(view, id)
                                if (step2Iv != null) {
                                    id = R.id.step2Tv
                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                        id = R.id.step3Iv
                                        val step3Iv = ViewBindings.findChildViewById<ImageView>(view, id)
                                        if (step3Iv != null) {
                                            id = R.id.step3Tv
                                            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                // The root cast requires the inflated layout's top
                                                // element to be a ConstraintLayout; otherwise a
                                                // ClassCastException is thrown here.
                                                return GiftMainBinding(
                                                    view as ConstraintLayout,
                                                    step1Iv,
                                                    step2Iv,
                                                    step3Iv
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Passes the result code and data of any started activity, unchanged, to this activity's
     * caller and then finishes, so this screen does not stay open after a child result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        setResult(resultCode, data)
        finish()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding's root must be the content view before the NavHostFragment lookup below,
        // because the fragment container lives inside it.
        setContentView((requireBinding() as GiftMainBinding).root)
        CommonUtil.setStatusBarAppearance(this)
        userCacheManager = UserCacheManager(this)

        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val rupeeSymbol = defaultPreferences.getString("payment_currency_symbol", "\u20b9")

        // The non-null cast throws if the container holds no fragment or a fragment other than a
        // NavHostFragment.
        val navHostFragment: NavHostFragment =
            supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        val navController: NavController = navHostFragment.navController

        val commonParams = CommonParams.Builder()
        TokenParamsHelper.addTokenParams(userCacheManager, commonParams, "token", "apiKey", "YOUR_API_KEY")
        // Missing category values are sent with the given defaults rather than left out.
        commonParams.add(defaultPreferences.getString("catId", ""), "catid")
        commonParams.add(defaultPreferences.getString("catName", ""), "catname")
        commonParams.add("0", "course")
        commonParams.add(bundleId, "bundleid")

        commonParams.add("", "url")
        val params = CommonParams(commonParams)
        viewModel.getRazorpayKey(params.map)
        // The observer is bound to this activity's lifecycle, so updates arrive only while it is
        // started. Each update replaces bundleId, but no new request is made with the new value.
        viewModel.responseLiveData.observe(this) {
            bundleId = it.bundleId
        }
    }
}
