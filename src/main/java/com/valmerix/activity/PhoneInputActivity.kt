/*
 * Collects a phone number with a country picker and saves it on the server as verified. When the
 * country code begins with 91, Continue (or the keyboard Go action) requests a code, opens
 * OTPInputActivity and calls updatePhoneNumber once that screen returns RESULT_OK under request
 * code 8751. Any other country code calls updatePhoneNumber directly. updatePhoneNumber updates
 * the server and the cached user, then finishes with countryCode-phoneNumber as result data.
 * onCreate must run first, because it builds the binding and the UserCacheManager that every other
 * method uses.
 */
package com.valmerix.activity

import com.valmerix.R
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.preference.PreferenceManager
import com.valmerix.commondialog.AlertDialogBuilder
import com.valmerix.commondialog.CommonDialog
import com.valmerix.databinding.ActivityPhoneInputBinding
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.sdkSingletonClasses.TruecallerSdkProvider
import com.valmerix.util.CommonUtil
import com.valmerix.util.StringUtil
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.hbb20.CountryCodePicker
import com.truecaller.android.sdk.oAuth.TcSdk
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Calendar

/**
 * Acts as its own click listener for tvContinue and cvDone. Every successful path returns data of
 * the form countryCode-phoneNumber through setResult.
 */
class PhoneInputActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityPhoneInputBinding
    private var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Epoch milliseconds up to which, inclusive, Continue does nothing for 91-prefixed codes. It
     * is set to the request time plus 30000 after a successful code request, and onCreate restores
     * it from the saved timestamp.
     */
    private var retryAllowedAt: Long = 0
    private var sharedPreferences: SharedPreferences? = null
    private var telephonyManager: TelephonyManager? = null
    private var userCacheManager: UserCacheManager? = null
    private var truecallerSdk: TcSdk? = null
    /**
     * onCreate replaces this with the network country ISO when a TelephonyManager is available.
     * Its only use is to preselect the picker's country.
     */
    private var defaultCountryIso: String? = "IN"
    /**
     * Read from the cancelable extra, defaulting to true. When it is false, onBackPressed ignores
     * the back press.
     */
    private var cancelable = true
    private var pendingAttempts = 0
    private var activeInstance: PhoneInputActivity? = null
    /**
     * Sends the cached token and the number as countryCode-phoneNumber. For example, code 1 and
     * number 5550100 are sent as Phone=1-5550100. A cached user must exist, because success forces
     * getUserData to be non-null.
     */
    fun updatePhoneNumber(phoneNumber: String, countryCode: String) {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager!!.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        val sendOTPParams =
            com.valmerix.retrofit2.ParamsHelper.addAndBuild(builder, "Phone", countryCode + "-" + phoneNumber, builder)
        // The callback runs once the enqueued call completes. It uses the phoneNumber and
        // countryCode passed in, so a retry resends exactly these values even if the fields have
        // since changed.
        RestClient.getApi().updateUserPhone(sendOTPParams.getMap()).enqueue(
            object : ResponseResolver<FeedbackResponse>(
                this, true, false, "UpdateUserPhone", sendOTPParams.toString()
            ) {
                public override fun success(response: FeedbackResponse?) {
                    pendingAttempts = 0
                    // Only a non-null response with status 200 counts as success. A null body or
                    // any other status opens the retry dialog with the server message.
                    if (response != null && response.getStatus() == 200) {
                        firebaseAnalytics?.logEvent("Phone_Number_screen_verified", null)
                        val user = userCacheManager!!.getUserData()!!
                        user.setCountryCode(countryCode)
                        user.setPhoneNumber(phoneNumber)
                        user.setPhoneVerified(true)
                        // Saving the updated user means the already-verified checks in onClick and
                        // onActivityResult, which read this cache, will treat this number as
                        // verified.
                        userCacheManager!!.saveUserData(user)
                        val returnIntent = Intent()
                        // The result data is the same countryCode-phoneNumber string that was sent
                        // to the server.
                        returnIntent.setData(Uri.parse(countryCode + "-" + phoneNumber))
                        setResult(RESULT_OK, returnIntent)
                        Toast.makeText(
                            this@PhoneInputActivity,
                            "Phone Number Verified Successfully!",
                            Toast.LENGTH_SHORT
                        ).show()
                        finish()
                    } else {
                        val dialogBuilder = AlertDialogBuilder(this@PhoneInputActivity)
                        // The dialog is not cancelable, so the user must pick Retry or Cancel.
                        // Retry goes through RetryDialogClickListener with the same number and
                        // code.
                        dialogBuilder.show(
                            getString(R.string.error),
                            response?.getMessage(),
                            getString(R.string.retry),
                            getString(R.string.cancel),
                            false,
                            RetryDialogClickListener(this@PhoneInputActivity, phoneNumber,countryCode)
                        )
                    }
                }

                public override fun onError(error: APIError) {
                }
            })
    }
    /**
     * Keeps the activity and the values of the failed attempt so Retry can resend them. Cancel
     * only closes the dialog and leaves this screen open.
     */
    private class RetryDialogClickListener internal constructor(
        private val activity: PhoneInputActivity, private val number: String
        , private val countryCode: String
    ) :
        AlertDialogBuilder.OnButtonClickListener {
        override fun onOkClicked(dialog: Dialog) {
            // The resend is asynchronous, so its response arrives after this dialog has already
            // been dismissed.
            activity.updatePhoneNumber(number,countryCode)
            dialog.dismiss()
        }

        override fun onCancelClicked(dialog: Dialog) {
            dialog.dismiss()
        }

    }

    /**
     * Used for country codes not beginning with 91, where the number is saved without a code step.
     * Only onCreate calls it, so changing the country afterwards does not change the texts.
     */
    fun setUpdateTexts() {
        binding.tvVerifyNumberH1.text = "Update your Phone Number"
        binding.tvSubHeader.text = "Enter you phone number below"
        binding.tvContinue.text = "Update"
    }

    /**
     * Makes the view ignore taps for 3000 ms, then re-enables it from the main looper. Quick
     * repeated taps in that window therefore send no extra requests.
     */
    fun disableButtonClick(view: View) {
        view.isEnabled = false
        view.isClickable = false
        try {
            Handler(Looper.getMainLooper()).postDelayed(
                    {
                        view.isEnabled = true
                        view.isClickable = true
                    }, 3000
                )
        } catch (ex: Exception) {
        }
    }

    /**
     * Request code 100 is forwarded to the TcSdk instance fetched in onStart. Request code 8751
     * belongs to the OTPInputActivity started from onClick.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            100 -> {
                truecallerSdk?.onActivityResultObtained(this, requestCode, resultCode, data)
            }

            8751 -> {
                if(resultCode == RESULT_OK) {
                    // Rereads the picker and the field rather than values captured at request
                    // time. The number saved is whatever is shown when the OTP screen returns.
                    val countryCode = binding.countryCodePicker.selectedCountryCode
                    val phoneNumber = binding.etPhone.text.toString().trim { it <= ' ' }
                    val currentPhoneNumber = userCacheManager?.getUserData()?.getPhoneNumber()
                    // Compares only the national number with the cached user, ignoring the country
                    // code. If it matches and is already verified, the method stops here with a
                    // toast.
                    if(phoneNumber == currentPhoneNumber && userCacheManager?.getUserData()?.isPhoneVerified() == true){
                        Toast.makeText(this@PhoneInputActivity,"Number is already verified!",Toast.LENGTH_SHORT).show()
                        return
                    }
                    updatePhoneNumber(phoneNumber, countryCode)

                }else if(resultCode == 112) {
                    // A result code of 112 from the OTP screen also closes this screen, without
                    // setting a result here.
                    finish()
                }
            }
        }
    }

    /**
     * There is no super call, so back does nothing while cancelable is false. Otherwise the screen
     * finishes without setResult, and the caller gets the default canceled result.
     */
    override fun onBackPressed() {
        if (cancelable) {
            finish()
        }
    }

    /**
     * Reads the country code, the number and the app signature on every click, before branching on
     * the view id. The trim strips leading and trailing characters up to and including space.
     */
    override fun onClick(v: View) {
        val countryCode = binding.countryCodePicker.selectedCountryCode

        val phoneNumber = binding.etPhone.text.toString().trim { it <= ' ' }
        val signature = CommonUtil.getAppSignature(this)
        when (v.id) {
            R.id.tvContinue -> {
                // Validity is checked here only while the picker is visible.
                if (binding.countryCodePicker.visibility == View.VISIBLE
                    && !binding.countryCodePicker.isValidFullNumber()
                ) {
                    CommonDialog(this).show(
                        null,
                        getString(R.string.error_invalid_phone_number),
                        getString(R.string.okay),
                        false
                    ) { dialog -> dialog.dismiss() }
                    return
                }
                val countryCode1 = binding.countryCodePicker.selectedCountryCode
                // Codes beginning with 91 go through a code request and OTPInputActivity. All
                // other codes are saved directly through updatePhoneNumber.
                if(countryCode1.startsWith("91")) {
                    // OTP requests are throttled until retryAllowedAt
                    if (!binding.countryCodePicker.isValidFullNumber() || (Calendar.getInstance().timeInMillis) <= retryAllowedAt) {
                        // For example, if the saved request time is 1,000,000 ms, clicks up to
                        // 1,030,000 inclusive return here without any message.
                        return
                    } else {
                        val currentPhoneNumber = userCacheManager?.getUserData()?.getPhoneNumber()
                        if(phoneNumber == currentPhoneNumber && userCacheManager?.getUserData()?.isPhoneVerified() == true){
                            Toast.makeText(this@PhoneInputActivity,"Number is already verified!",Toast.LENGTH_SHORT).show()
                            return
                        }
                    }
                    // The button is disabled only after every check passes, so an invalid entry
                    // leaves it usable.
                    disableButtonClick(v)
                    val builder = CommonParams.Builder()
                    builder.add("YOUR_API_KEY", "apiKey")
                    builder.add(userCacheManager!!.getToken(), "token")
                    // The number and code go through StringUtil.encode. The app signature is added
                    // below under hashKey.
                    builder.add(StringUtil.encode(phoneNumber), "ab_aa")
                    builder.add(StringUtil.encode(countryCode), "ab_bb")
                    val sendOTPParams = com.valmerix.retrofit2.ParamsHelper.addAndBuild(builder, "hashKey", signature, builder)
                    val result: Observable<FeedbackResponse> = RestClient.getRxApi().generateCode(sendOTPParams.getMap())
                    // The request runs on the io scheduler, and its results are delivered on the
                    // main thread, where the UI calls in onNext and onError need to run.
                    result.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<FeedbackResponse> {
                            override fun onComplete() {}

                            public override fun onSubscribe(d: Disposable) {
                            }

                            public override fun onNext(statusMessage: FeedbackResponse) {
                                if (statusMessage.getStatus() == 200) {
                                    // Saving the time lets onCreate restore the 30-second wait if
                                    // the screen is recreated or reopened.
                                    sharedPreferences!!.edit()
                                        .putLong(
                                            "apiHitTimeInmills",
                                            Calendar.getInstance().timeInMillis
                                        )
                                        .apply()
                                    retryAllowedAt = Calendar.getInstance().timeInMillis + 30000
                                    // The response message is passed as securityCode. The outcome
                                    // comes back to onActivityResult under 8751.
                                    startActivityForResult(
                                        Intent(
                                            this@PhoneInputActivity,
                                            OTPInputActivity::class.java
                                        )
                                            .putExtra("securityCode", statusMessage.getMessage())
                                            .putExtra("phoneNumber", phoneNumber)
                                            .putExtra("countryCode", countryCode),
                                        8751
                                    )
                                } else if (statusMessage.getStatus() == 400) {
                                    // Status 400 sets number_already_verified in the default
                                    // preferences and hands the number to
                                    // CommonUtil.showOtpLoginSheet instead of opening the OTP
                                    // screen.
                                    PreferenceManager.getDefaultSharedPreferences(this@PhoneInputActivity).edit()
                                        .putBoolean("number_already_verified", true)
                                        .apply()
                                    CommonUtil.showOtpLoginSheet(
                                        this@PhoneInputActivity,
                                        phoneNumber
                                    )
                                } else {
                                    CommonDialog(this@PhoneInputActivity).show(
                                        null,
                                        statusMessage.getMessage(),
                                        "Okay",
                                        false
                                    ) { dialog -> dialog.dismiss() }
                                }
                            }

                            public override fun onError(e: Throwable) {
                                // A failed request only shows a toast and does not set
                                // retryAllowedAt. The user can try again once the 3-second button
                                // block ends.
                                Toast.makeText(this@PhoneInputActivity, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                            }
                        })
                }else {
                    val currentPhoneNumber = userCacheManager?.getUserData()?.getPhoneNumber()
                    if(phoneNumber == currentPhoneNumber && userCacheManager?.getUserData()?.isPhoneVerified() == true){
                        Toast.makeText(this@PhoneInputActivity, "Number is already verified!", Toast.LENGTH_SHORT).show()
                        return
                    }

                    // This is the direct save path for codes not beginning with 91. It has no
                    // 30-second throttle, only the 3-second button block.
                    disableButtonClick(v)
                    updatePhoneNumber(phoneNumber, countryCode)
                }
            }

            // Returns the current entry without validation or a server call. For example, code 1
            // and number 5550100 give the data 1-5550100.
            R.id.cvDone -> {
                val returnIntent = Intent()
                returnIntent.setData(Uri.parse("$countryCode-$phoneNumber"))
                setResult(RESULT_OK, returnIntent)
                finish()
            }
        }
    }

    /**
     * Builds the view binding by hand, looking up each required view in a fixed order. The first
     * missing view stops the chain, and the exception at the end names it.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.setStatusBarAppearance(this)
        activeInstance = this
        userCacheManager = UserCacheManager(this)
        val view = layoutInflater.inflate(R.layout.activity_phone_input, null, false)
        // Id of the view being looked up, reported if it is missing from the layout
        var missingId = R.id.countryCodePicker
        val countryCodePicker = androidx.viewbinding.ViewBindings.findChildViewById(view, missingId) as CountryCodePicker?
        if (countryCodePicker != null) {
            missingId = R.id.cvDone
            val cvDone = androidx.viewbinding.ViewBindings.findChildViewById(view, missingId) as CardView?
            if (cvDone != null) {
                missingId = R.id.etPhone
                val etPhone = androidx.viewbinding.ViewBindings.findChildViewById(view, missingId) as EditText?
                if (etPhone != null) {
                    missingId = R.id.llPhoneInput
                    // llPhoneInput and llPhoneSuccess are only checked for presence. They are not
                    // passed to the binding.
                    if (androidx.viewbinding.ViewBindings.findChildViewById(view, missingId) as LinearLayout? != null) {
                        missingId = R.id.llPhoneSuccess
                        if (androidx.viewbinding.ViewBindings.findChildViewById(view, missingId) as LinearLayout? != null) {
                            missingId = R.id.tvContinue
                            val tvContinue = androidx.viewbinding.ViewBindings.findChildViewById(view, missingId) as TextView?
                            if (tvContinue != null) {
                                missingId = R.id.tvSubHeader
                                val tvSubHeader = androidx.viewbinding.ViewBindings.findChildViewById(view, missingId) as TextView?
                                if (tvSubHeader != null) {
                                    missingId = R.id.tvVerifyNumberH1
                                    val tvVerifyNumberH1 = androidx.viewbinding.ViewBindings.findChildViewById(view, missingId) as TextView?
                                    if (tvVerifyNumberH1 != null) {
                                        // The root view must be a RelativeLayout, or this cast
                                        // throws.
                                        val root = view as RelativeLayout
                                        binding = ActivityPhoneInputBinding(
                                            root, countryCodePicker, cvDone, etPhone,
                                            tvContinue, tvSubHeader, tvVerifyNumberH1
                                        )
                                        setContentView(root)
                                        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

                                        // A non-empty header extra replaces the subheader after
                                        // passing through CommonUtil.fromHtml.
                                        if(intent.extras != null){
                                            val header = intent.extras!!.getString("header","")
                                            cancelable = intent.extras!!.getBoolean("cancelable",true)
                                            if(!TextUtils.isEmpty(header)){
                                                val headerText  = CommonUtil.fromHtml(header)
                                                binding.tvSubHeader.text = headerText
                                            }
                                        }

                                        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
                                        firebaseAnalytics?.logEvent("Phone_Number_screen_view", null)

                                        telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
                                        binding.countryCodePicker.setOnCountryChangeListener {
                                        }
                                        // Links the field to the picker, so isValidFullNumber
                                        // checks the typed number against the selected country.
                                        binding.countryCodePicker.registerCarrierNumberEditText(binding.etPhone)
                                        binding.countryCodePicker.setPhoneNumberValidityChangeListener {
                                        }
                                        CommonUtil.showKeyboard(this, binding.etPhone)
                                        // The keyboard Go action takes the same path as tapping
                                        // Continue.
                                        binding.etPhone.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
                                            if (actionId == EditorInfo.IME_ACTION_GO) {
                                                onClick(binding.tvContinue)
                                                return@setOnEditorActionListener true
                                            }
                                            false
                                        }
                                        binding.tvContinue.setOnClickListener(this)
                                        binding.cvDone.setOnClickListener(this)
                                        // With no saved time, the default -1 gives retryAllowedAt
                                        // = 29999, which is long past, so nothing is throttled.
                                        // The null check only covers sharedPreferences being
                                        // unset.
                                        val lastApiHitTime = sharedPreferences?.getLong("apiHitTimeInmills", -1L)
                                        if (lastApiHitTime != null) {
                                            retryAllowedAt = lastApiHitTime + 30000
                                        }
                                        if (telephonyManager != null) {
                                            defaultCountryIso = telephonyManager?.networkCountryIso
                                            // Setting the network country here decides the initial
                                            // selected code that the 91 test below reads.
                                            binding.countryCodePicker.setCountryForNameCode(defaultCountryIso)
                                        }
                                        val countryCode = binding.countryCodePicker.selectedCountryCode
                                        if(!countryCode.startsWith("91")){
                                            setUpdateTexts()
                                        }
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
        Typeface.createFromAsset(assets, "fonts/lato_bold.ttf")
        Typeface.createFromAsset(assets, "fonts/lato_bold.ttf")
    }

    /**
     * The TcSdk instance is fetched again on every start, and request code 100 results are
     * forwarded to it in onActivityResult.
     */
    override fun onStart() {
        super.onStart()
        truecallerSdk = TruecallerSdkProvider.getTcSdk(this)
    }

    companion object {
        const val NO_REQUEST_CODE=0
    }
}
