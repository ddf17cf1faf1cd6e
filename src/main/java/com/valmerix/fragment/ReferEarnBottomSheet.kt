/*
 * Shows a referral bottom sheet that displays the user's stored coupon code, e-money total and
 * remaining free referrals, all read from default shared preferences, and requests the coupon code
 * from the server when none is stored. The share buttons set a flag before leaving for another
 * app. onStop then records that the fragment was stopped. When both flags are set, onResume
 * dismisses the sheet and shows a celebration dialog that closes itself after five seconds.
 */
package com.valmerix.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.preference.PreferenceManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.airbnb.lottie.LottieAnimationView
import com.valmerix.R
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics

class ReferEarnBottomSheet : BottomSheetDialogFragment() {

    var preferences: SharedPreferences? = null

    private var userCacheManager: UserCacheManager? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Set by the share and messaging buttons, but not by copy, so returning from a plain copy
     * never triggers the celebration dialog.
     */
    private var shouldShowDialog = false
    /**
     * Needed alongside shouldShowDialog because a share tap alone does not prove the user left the
     * screen; only a real onStop after the tap lets onResume act.
     */
    private var wasStopped = false
    /**
     * Kept so that onResume can dismiss the bottom sheet itself; onResume checks isInitialized
     * first because this is assigned only in onCreateDialog.
     */
    private lateinit var dialog: Dialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The created dialog is stored before the show listener is attached, so the same instance
        // is both returned to the framework and later dismissed in onResume.
        dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(DialogShowListener())
        return dialog
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val rootView = layoutInflater.inflate(R.layout.fragment_refer_earn_bottom_sheet, null, false)

        // Each lookup uses requireChild, so a missing ID fails here with the view's resource name
        // instead of causing a null error later.
        val inShareCode = rootView.requireChild<CardView>(R.id.in_shareCode)

        val tvCopyCode = inShareCode.requireChild<TextView>(R.id.tvCopyCode)

        val tvShareCode = inShareCode.requireChild<TextView>(R.id.tvShareCode)
        val tvShareCodeValue = inShareCode.requireChild<TextView>(R.id.tvShareCodeValue)
        val tvShareYourCode = inShareCode.requireChild<TextView>(R.id.tvShareYourCode)
        val tvWhatsApp = inShareCode.requireChild<TextView>(R.id.tvWhatsapp)

        val inYourReferral = rootView.requireChild<CardView>(R.id.inYourReferral)
        val ivEmoneyEarned = inYourReferral.requireChild<RelativeLayout>(R.id.ivEmoneyEarned)
        val ivTotalReferral = inYourReferral.requireChild<RelativeLayout>(R.id.ivTotalReferral)
        val tvEmoneyValue = inYourReferral.requireChild<TextView>(R.id.tvEmoneyValue)
        val tvYourReferralShareCode = inYourReferral.requireChild<TextView>(R.id.tvShareYourCode)
        val tvTotalFreeValue = inYourReferral.requireChild<TextView>(R.id.tvTotalFreeValue)


        val ivReferfriend = rootView.requireChild<ImageView>(R.id.ivReferFriend)
        val tvrewardAmount = rootView.requireChild<TextView>(R.id.tvFriendSignUp)
        val tvHowInviteWorks = rootView.requireChild<TextView>(R.id.tvHowInviteWorks)
        val tvInviteYourFriend = rootView.requireChild<TextView>(R.id.tvInviteYourFriend)
        val tvReferFriend = rootView.requireChild<TextView>(R.id.tvReferFriend)

        val tvreferAndInvite = rootView.requireChild<TextView>(R.id.tvReferInvite)
        val tvYouBothGet = rootView.requireChild<TextView>(R.id.tvYouBothGet)
        val tvattemptLeft = rootView.requireChild<TextView>(R.id.tvattemptLeft)

        // The cast throws ClassCastException if the inflated layout's root is not a
        // ConstraintLayout.
        val root = rootView as ConstraintLayout

        userCacheManager = UserCacheManager(requireActivity())
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity())
        preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        // Used only to decide whether a server fetch is needed; the displayed code is read again
        // separately below with an empty-string default.
        val couponCode = preferences!!.getString("user_coupon_code", null)

        // The request is made only when no code is stored and the device is online. Otherwise the
        // screen shows whatever is already stored.
        if (couponCode == null)
            if (CommonUtil.isNetworkConnected(requireActivity())) {
                val commonParams = CommonParams.Builder()
                commonParams.add(userCacheManager!!.getToken(), "token")
                commonParams.add("YOUR_API_KEY", "apiKey")
                val params = CommonParams(commonParams)

                val call =
                    RestClient.getApiInterface().getUserSpecificCouponCode(params.getMap())
                call.enqueue(
                    CouponCallback(
                        this,
                        activity, params.toString()
                    )
                )
            }
        // Logged every time the view is created, including re-creations.
        firebaseAnalytics!!.logEvent("Popup_LearnEarn_view", null)

        val totalEmoney = preferences!!.getString("total_emoney", "0")
        val convertedEarnEmoney = preferences!!.getString("converted_earn_emoney", "")
        tvYouBothGet.text = CommonUtil.fromHtml("You both get <b>$convertedEarnEmoney as Learnly Money</b>")
        // The stored currency symbol, defaulting to ₹, is prefixed to the total, so "175" shows as
        // "₹175".
        tvEmoneyValue.text = "${preferences!!.getString("total_emoney_currency", "₹")}$totalEmoney"
        val sharableCode = preferences!!.getString("user_coupon_code", "")
        // An empty string is shown when no code has been stored yet.
        tvShareCodeValue.text = sharableCode
        tvattemptLeft.text =
            CommonUtil.fromHtml("Get started with <b>10 free</b> referrals! Earn $convertedEarnEmoney for every friend you invite.")

        tvreferAndInvite.setOnClickListener {
            firebaseAnalytics!!.logEvent("click_invite_now_LearnEarn", null)
            shouldShowDialog = true
            wasStopped = false
            // Shares only the bare code text; a chooser is always used, so the user picks the
            // target app.
            Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, tvShareCodeValue.text.toString())
                startActivity(Intent.createChooser(this, null))
            }
        }
        tvShareCode.setOnClickListener {
            shouldShowDialog = true
            wasStopped = false
            Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, tvShareCodeValue.text.toString())
                startActivity(Intent.createChooser(this, null))
            }
        }
        tvWhatsApp.setOnClickListener {
            try {
                shouldShowDialog = true
                wasStopped = false
                // Opens a web share link whose text is URI-encoded, so the newlines and spaces in
                // the message survive in the query. Any exception from parsing or launching is
                // caught, leaving the tap with no effect.
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(
                        "https://api.whatsapp.com/send?text=" + Uri.encode(
                            "Hey there! I recently joined Learnly, an amazing education platform with comprehensive study materials, practice tests, and expert-curated content that's helped me excel in my studies.\n" +
                                    "\n" +
                                    tvShareCodeValue.text
                        )
                    )
                    requireActivity().startActivity(this)
                }
            } catch (ignored: Exception) {
            }
        }
        tvCopyCode.setOnClickListener {
            val clipboard =
                requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("coupon_code", tvShareCodeValue.text))
        }

        preferences!!.getString("user_currency_converter", "0.0")
        try {
            var minimumCreditEarned = 0
            // The value is parsed as a float and then truncated, so "175.5" becomes 175. Text that
            // is not a number throws, and the catch below leaves the free-referral text as the
            // layout set it.
            if (totalEmoney != null) minimumCreditEarned = totalEmoney.toFloat().toInt()

            if (minimumCreditEarned > 0F) {
                // One free referral is used up for every 50 earned
                var Values = minimumCreditEarned / 50
                // With 175 earned, 175 / 50 = 3 by integer division, so "7" is shown. With 600
                // earned, 10 - 12 is negative, so the count is clamped to "0".
                if (10 - Values > 0) {
                    tvTotalFreeValue.text = "${(10 - Values)}"
                } else {
                    tvTotalFreeValue.text = "0"
                }
            } else {
                // A zero or negative total means nothing has been earned, so the full ten
                // referrals are shown and the earnings card is hidden.
                tvTotalFreeValue.text = "10"
                inYourReferral.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return root
    }

    override fun onResume() {
        super.onResume()

        // The dialog is shown only on the first resume after a share tap followed by a stop. Both
        // flags are then cleared, so later resumes do nothing until the next share.
        if (shouldShowDialog && wasStopped) {
            shouldShowDialog = false
            wasStopped = false

            // Dismiss the current dialog
            if (::dialog.isInitialized) {
                // The bottom sheet is closed before the celebration dialog opens, so the two are
                // never on screen together.
                dialog.dismiss()
            }

            val rootView =
                LayoutInflater.from(requireContext()).inflate(R.layout.dialog_refer_share, null, false)
            val celabrationFeeLay = rootView.requireChild<LottieAnimationView>(R.id.discountView)
            val ivBackground = rootView.requireChild<ImageView>(R.id.ivBackground)
            val tvCheck = rootView.requireChild<TextView>(R.id.tvGreatThings)
            val dialogview = rootView as ConstraintLayout

            val builder = AlertDialog.Builder(requireActivity()).apply {
                // The celebration dialog can also be closed early by back or an outside tap; the
                // delayed dismiss below is then cancelled.
                setCancelable(true)
                setView(dialogview)
            }

            val gratsDialog = builder.create()
            celabrationFeeLay.animate()


            gratsDialog.window?.apply {
                val colorDrawable = ColorDrawable(Color.TRANSPARENT)
                // A transparent background inset by 20 pixels on every side lets the layout's own
                // shape show with a margin around it.
                val inset = InsetDrawable(colorDrawable, 20)
                setBackgroundDrawable(inset)
            }

            // onResume runs on the main thread, so myLooper is non-null here and the dismiss is
            // posted to the UI thread five seconds after showing.
            val hostActivity = requireActivity()
            val handler = Handler(Looper.myLooper()!!)
            val dismissRunnable = Runnable { gratsDialog.dismiss() }
            val destroyObserver = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) gratsDialog.dismiss()
            }
            gratsDialog.setOnDismissListener {
                handler.removeCallbacks(dismissRunnable)
                hostActivity.lifecycle.removeObserver(destroyObserver)
            }
            hostActivity.lifecycle.addObserver(destroyObserver)
            handler.postDelayed(dismissRunnable, 5000)

            gratsDialog.show()
        }

    }

    override fun onStop() {
        // Any stop sets this, including backgrounding the app, but it has an effect only when a
        // share tap has also set shouldShowDialog.
        super.onStop()
        // Mark that onStop was called
        wasStopped = true
    }

    // Looks up a required child view, failing if it is missing
    private fun <T : View> View.requireChild(id: Int): T =
        findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))


}
