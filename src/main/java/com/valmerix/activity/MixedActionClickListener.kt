/*
 * Handles clicks that need up to three context objects, choosing the behaviour by an action id
 * fixed at construction and casting the three untyped arguments to what that branch needs. Id 0
 * sends a join-class-group request with the home activity's invite token and closes the sheet. Id
 * 1 opens the payment screen from the learn-tab header ad and logs the click. Any other id saves
 * an edited profile name. Pairing an id with the wrong argument types throws ClassCastException on
 * click.
 */
package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.valmerix.databinding.DialogEditNameBinding
import com.valmerix.databinding.LayoutLearnHeaderAdBinding
import com.valmerix.datamodels.ClassGroup
import com.valmerix.home.HomeActivity
import com.valmerix.fragment.LearnTabHeaderFragment
import com.valmerix.payment.ui.PaymentBaseActivity
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText

/**
 * Click listener shared by several screens; [actionId] selects what a click does.
 */
class MixedActionClickListener(private val p1: Any, private val p2: Any, private val p3: Any, private val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionId) {
            // Here p1 is HomeActivity, p2 the ClassGroup and p3 the sheet. The
            // sheet is dismissed even when offline, in which case no join request is sent.
            0 -> {
                val launcherKotActivity = p1 as HomeActivity
                if (CommonUtil.isNetConnected(launcherKotActivity)) {
                    val builder = CommonParams.Builder()
                    builder.add("YOUR_API_KEY", "apiKey")
                    builder.add(launcherKotActivity.userCacheManager.getToken(), "token")
                    builder.add(launcherKotActivity.inviteToken, "inviteToken")
                    val bf = CommonParams(builder)
                    RestClient.getApiService().joinClassGroup(bf.asMap())
                        .enqueue(JoinGroupCallback(launcherKotActivity, launcherKotActivity, bf.toString(), p2 as ClassGroup))
                }
                (p3 as BottomSheetDialog).dismiss()
            }
            1 -> {
                val fragment = p1 as LearnTabHeaderFragment
                val activity = fragment.mActivity
                // The payment source is saved before the launch, and the same label goes into the
                // extras as source. For this branch p2 and p3 must be the category id and name
                // strings.
                CommonUtil.savePaymentSource(activity, "LearnTab Header Test")
                val bundle = Bundle()
                bundle.putString("catId", p2 as String)
                bundle.putString("catName", p3 as String)
                bundle.putString("courseId", "0")
                bundle.putString("source", "LearnTab Header Test")
                // The header ad's current text is read from the view twice: once for the ad_text
                // extra and once for the Ad_Text analytics parameter.
                bundle.putString("ad_text", (fragment.binding.layoutHeaderAd as LayoutLearnHeaderAdBinding).tvAdText.text.toString())
                val i = Intent(fragment.mActivity, PaymentBaseActivity::class.java)
                i.putExtras(bundle)
                fragment.startActivity(i)
                val params = Bundle()
                params.putString(
                        "Ad_Text",
                    (fragment.binding.layoutHeaderAd as LayoutLearnHeaderAdBinding).tvAdText.text.toString()
                )
                fragment.firebaseAnalytics.logEvent("LearnScr_headerTestScr_Infinity_Ad_c", params)
            }
            else -> {
                val binding = p1 as DialogEditNameBinding
                val profileActivityKot = p2 as EditProfileActivityKot
                val bottomSheetDialog = p3 as BottomSheetDialog
                val nameInput = binding.etName as TextInputEditText
                // A name is accepted only if it is not blank after trimming, but updateProfile
                // receives the untrimmed text. For example, "  abc " passes and is sent with its
                // spaces. A blank name keeps the sheet open and shows a toast instead.
                if (nameInput.text.toString().trim().isNotEmpty()) {
                    profileActivityKot.updateProfile(nameInput.text.toString(), "", "", true)
                    bottomSheetDialog.dismiss()
                } else {
                    Toast.makeText(profileActivityKot.mContext, "Please enter your name", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
