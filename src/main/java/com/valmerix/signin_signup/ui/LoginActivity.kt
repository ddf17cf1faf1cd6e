/*
 * Runs a sign-in screen with an email/password form, Google credential sign-in, a Facebook button,
 * OTP login, sign-up and "trouble signing in" bottom sheets. onCreate builds the LoginBinding by
 * hand from the inflated layout and routes every tappable view to the single onClick dispatcher,
 * which branches on view id. Email/password login validates the fields, uses loginEnabled as a
 * gate, and sends CommonParams through RestClient to SignInObserver. The Google path goes from
 * GoogleAuthHelper's callback into logInsideGoogle, which calls socialLogin with
 * SocialLoginObserver. onCreate must run before any handler, because most of them force-unwrap
 * binding, preferences and inputValidator.
 */
package com.valmerix.signin_signup.ui

import android.Manifest
import android.annotation.SuppressLint
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import androidx.credentials.CredentialManager
import androidx.preference.PreferenceManager
import com.valmerix.R
import com.valmerix.activity.BaseActivity
import com.valmerix.activity.DialogRunnable
import com.valmerix.callback.ExitPopupCallback
import com.valmerix.commondialog.CommonDialog
import com.valmerix.constant.AppConstants
import com.valmerix.customViews.LoadingDialogHelper
import com.valmerix.databinding.LoginBinding
import com.valmerix.datamodels.UserData
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.signin_signup.utils.GoogleAuthHelper
import com.valmerix.signin_signup.utils.GoogleSignInCallback
import com.valmerix.ui.fragments.SupportRequestFragment
import com.valmerix.util.ActivityHolder
import com.valmerix.util.CommonUtil
import com.valmerix.util.ExitPopupHelper
import com.valmerix.util.FormValidator
import com.valmerix.util.InputFilters
import com.valmerix.util.UserCacheManager
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginBehavior
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.Auth
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.api.client.json.gson.GsonFactory
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Arrays

class LoginActivity : BaseActivity(), View.OnClickListener,
    SupportRequestFragment.OnRequestSentListener {
    /**
     * Set in onCreate from the vibrator system service. It is used only for the 50 ms pulse in
     * animateButtonReset, and only when the VIBRATE permission is granted.
     */
    var vibrator: Vibrator? = null
    /**
     * The tvGoogleButton label, looked up by id after setContentView. setStatusText writes to it
     * and logInsideGoogle pulses its alpha, so both throw if they are called before onCreate.
     */
    var googleButtonLabel: TextView? = null
    /**
     * Always empty. logInsideGoogle sends it as the "sex" parameter.
     */
    val gender = ""
    var emptyText = ""
    /**
     * The default shared preferences. The code reads install_referrer, clicked_link,
     * AndroidAdvertiserId and accounts_created from it, and onClick writes home_method to it.
     */
    var preferences: SharedPreferences? = null
    var inputValidator: FormValidator? = null
    /**
     * Loaded once from the "clicked_link" preference in onCreate, then appended after " URL: " in
     * the registration info for email login.
     */
    var clickedLink: String = ""
    /**
     * Null until onCreate assigns the hand-built binding. Members outside onCreate reach it with
     * !!.
     */
    var binding: LoginBinding? = null
    companion object {
        /**
         * Default value for the accounts_created preference, so a device with no stored count is
         * treated as having created zero accounts.
         */
        const val ZERO_CODE = 0

        init {
            // Loads the JSON factory and HTTP transport used by the Google API client
            GsonFactory.getDefaultInstance()
            com.google.api.client.http.javanet.NetHttpTransport()
        }
    }

    var userCacheManager: UserCacheManager? = null
    /**
     * animateButtonReset force-unwraps this when it posts PostLoginRunnable, so it must be
     * non-null by the time that method runs.
     */
    var userData: UserData? = null
    var googleAuthController: GoogleAuthHelper? = null
    var credentialManager: CredentialManager? = null
    /**
     * Passed to the Facebook LoginButton's registerCallback in onCreate, together with
     * FacebookLoginCallback.
     */
    var callbackManager: CallbackManagerImpl? = null
    var analytics: FirebaseAnalytics? = null
    /**
     * Flipped by the ivShow branch of onClick. true means the password is shown as plain text.
     */
    var passwordVisible = false
    /**
     * One-shot flag, so "LoginScr_email_filled" is logged at most once per activity instance, even
     * if the user edits the email again.
     */
    var emailFilled = false
    /**
     * Dismisses progress and gives a short vibration. It then swaps btnLogin's colours over 200
     * ms: the text goes from white to the other colour while the background goes from that colour
     * to white. After 500 ms it runs PostLoginRunnable.
     */
    fun animateButtonReset() {
        CommonUtil.dismissProgress(this)
        // vibrate needs the VIBRATE permission, so the pulse is skipped rather than risking a
        // SecurityException when the permission is not granted.
        if (checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
            vibrator?.vibrate(50)
        }
        val animatorSet = AnimatorSet()
        val colorAnim = ObjectAnimator.ofObject(
            binding?.btnLogin, "textColor", ArgbEvaluator(),
            Color.WHITE, -0xfde2c6
        )
        colorAnim.duration = 200
        val colorAnim1 = ObjectAnimator.ofObject(
            binding?.btnLogin, "backgroundColor", ArgbEvaluator(),
            -0xfde2c6, Color.WHITE
        )
        colorAnim1.duration = 200
        // playTogether starts both animators at once, so text and background change in step.
        // ButtonAnimatorListener receives the set's lifecycle events.
        animatorSet.playTogether(colorAnim, colorAnim1)
        animatorSet.addListener(ButtonAnimatorListener(this))
        animatorSet.start()
        // Handler() with no looper argument binds to the calling thread's looper, so this must run
        // on a looper thread such as the main thread. userData!! is evaluated now, at post time,
        // not when the runnable fires. The 500 ms delay outlasts the 200 ms colour animation.
        Handler().postDelayed(PostLoginRunnable(LoginHolder(this), userData!!), 500)
    }

    @SuppressLint("SetTextI18n")
    fun setStatusText(message: String) {
        googleButtonLabel!!.text = message
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 810 carries a legacy Google sign-in result. A null result does nothing. On
        // failure, status code 12501 shows the cancelled message and any other code shows the
        // generic error; both hide LoadingDialogHelper.
        if (requestCode == 810) {
            val googleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
            if (googleSignInResult != null) {
                if (googleSignInResult.isSuccess) {
                    val googleSignInAccount = googleSignInResult.signInAccount
                } else {
                    if (googleSignInResult.status.statusCode == 12501) {
                        Toast.makeText(this, R.string.google_login_cancelled, Toast.LENGTH_SHORT)
                            .show()
                        LoadingDialogHelper.hide()
                    } else {
                        Toast.makeText(
                            this,
                            getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                        LoadingDialogHelper.hide()
                    }
                }
            }
        } else if (requestCode == 501) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "Credentials saved", Toast.LENGTH_SHORT).show()
            }
            animateButtonReset()
        }
    }

    /**
     * A count above 3 closes the screen directly; counts 0 to 3 show the exit popup. For example,
     * a count of 2 logs "LoginScr_exit_popup_google_2" and shows the popup, while 4 calls
     * finish().
     */
    override fun onBackPressed() {
        if (AppConstants.exitPopupCount > 3) {
            finish()
        } else {
            analytics?.logEvent("LoginScr_exit_popup_google_${AppConstants.exitPopupCount}", null)
            ExitPopupHelper.instance.showExitPopup(object : ExitPopupCallback() {
                override fun onPositiveClick() {
                    // callOnClick sends the tap through onClick's Google branch, so the popup's
                    // positive button behaves exactly like tapping the Google card.
                    binding!!.cvGoogleButton.callOnClick()
                }

                override fun onNegativeClick() {
                    finish()
                }
            })
        }
    }

    /**
     * Each branch checks a different view id, and a view has one id, so at most one branch runs
     * per tap.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.cvGoogleButton) {
            // home_method is recorded before sign-in starts, so it is stored even if the user
            // later cancels.
            com.valmerix.util.PrefStringAndApiHelper.putStringPref(preferences, "home_method", "google")
            analytics?.logEvent("LoginScr_google_button_click", null)
            // ActivityHolder is given this activity before canProceed is checked, and signIn runs
            // only if that check passes.
            ActivityHolder.activity = this
            if (ActivityHolder.instance.canProceed()) {
                googleAuthController?.signIn()
            }
        }
        // This branch does not use the SDK LoginButton. It opens ForgotPasswordActivity with the
        // isFacebookLogin extra set to true.
        if (v.id == R.id.cvFacebookButton) {
            com.valmerix.util.PrefStringAndApiHelper.putStringPref(preferences, "home_method", "facebook")
            analytics?.logEvent("LoginScr_facebook_button_click", null)
            val intent = Intent(this, ForgotPasswordActivity::class.java)
            intent.putExtra("isFacebookLogin", true)
            startActivity(intent)
        }
        if (v.id == R.id.tvLoginWithOTP) {
            analytics?.logEvent("LoginScr_login_otp_click", null)
            startActivity(Intent(this, LoginOtpActivity::class.java))
        }
        if (v.id == R.id.tvTroubleSignIn) {
            // A new sheet is built on every tap. Each row's listener is given the sheet so it can
            // dismiss it.
            val bottomSheetDialog =
                BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme3)
            val view = LayoutInflater.from(this).inflate(R.layout.trouble_signin_bottomsheet, null)
            bottomSheetDialog.setContentView(view)
            view.findViewById<View>(R.id.tvForgotPassword).setOnClickListener(
                ForgotPasswordClickListener(this, bottomSheetDialog)
            )
            view.findViewById<View>(R.id.tvContactSupport).setOnClickListener(
                ContactSupportClickListener(this, bottomSheetDialog)
            )
            bottomSheetDialog.show()
        }
        // Hides the keyboard, then validates the email and then checks the password is non-empty.
        // The first failure returns, leaving loginEnabled unchanged.
        if (v.id == R.id.btnLogin) {
            CommonUtil.hideKeyboard(this, v)
            analytics?.logEvent("LoginScr_login_click", null)
            if (!inputValidator!!.validateEmail(binding!!.etEmail)) return
            if (!inputValidator!!.validateNotEmpty(binding!!.etPassword, getString(R.string.error_password_field_empty))) {
                return
            }
            // loginEnabled is set to false before the request, so repeated taps (or IME Done)
            // while it is false send nothing more until something sets it back to true.
            if (loginEnabled) {
                loginEnabled = false
                binding!!.btnLogin.setText(R.string.signin_in)
                val email = com.valmerix.retrofit2.ParamsHelper.trimmedText(binding!!.etEmail)
                val password = com.valmerix.retrofit2.ParamsHelper.trimmedText(binding!!.etPassword)
                val referrer = preferences!!.getString("install_referrer", "") ?: ""
                // Builds the registration info. Referrer "abc" and link "x" give "Referrer: abc
                // URL: x"; only a link gives " URL: x" with a leading space; neither gives an
                // empty string.
                val info = StringBuilder()
                if (!TextUtils.isEmpty(referrer)) {
                    info.append("Referrer: ")
                    info.append(referrer)
                }
                if (!TextUtils.isEmpty(clickedLink)) {
                    info.append(" URL: ")
                    info.append(clickedLink)
                }
                val registrationUrl = info.toString()
                val builder = com.valmerix.retrofit2.ParamsHelper.builderOf("apiKey", "YOUR_API_KEY", "userName", email)
                com.valmerix.util.PrefsAndParamsHelper.addTwoParams(builder, "Password", password, 534, "AppVersion")
                // CommonParams.Builder.add takes the value first and the key second, as every call
                // in this file does.
                builder.add(registrationUrl, "registrationUrl")
                // "" + value turns the field into a string, so a null carrier name or country code
                // is sent as the text "null".
                builder.add("" + AppConstants.carrierName, "ER_CarrierName")
                builder.add("" + AppConstants.countryCode, "ER_CountryCode")
                val params = CommonParams(builder)
                // The request runs on the io scheduler and SignInObserver is called on the main
                // thread, so it can update views directly.
                RestClient.getApiService().signIn(params.toMap())
                    .subscribeOn(Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()
                    ).subscribe(SignInObserver(this))
            }
        }
        // Sign-up is allowed while accounts_created is 0 or 1, and this screen closes after
        // opening NewSignUpActivity. At 2 or more, a non-cancelable limit dialog is shown instead.
        if (v.id == R.id.tvSignUp) {
            analytics?.logEvent("LoginScr_createAcc_click", null)
            val accountCreated = preferences!!.getInt("accounts_created", ZERO_CODE)
            if (accountCreated < 2) {
                val newSignIntent = Intent(this@LoginActivity, NewSignUpActivity::class.java)
                startActivity(newSignIntent)
                finish()
            } else {
                CommonDialog(this)
                    .showDialog("Device Blocked to Create New Account",
                        getString(R.string.account_limit_message), getString(R.string.okay),
                        false,
                        AccountLimitDialogCallback())
            }
        }
        // Switching inputType can reset the typeface, because password variations use monospace.
        // The Lato font is therefore applied again after each toggle, and the cursor is moved to
        // the end, with any failure ignored.
        if (v.id == R.id.ivShow) {
            val custom_font =
                Typeface.createFromAsset(assets, "fonts/lato_regular.ttf")
            if (!passwordVisible) {
                passwordVisible = true
                binding!!.ivShow.setImageResource(R.drawable.ic_eye_show)
                binding!!.etPassword.inputType = InputType.TYPE_CLASS_TEXT
            } else {
                passwordVisible = false
                binding!!.ivShow.setImageResource(R.drawable.ic_eye_hide)
                binding!!.etPassword.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            binding!!.etPassword.typeface = custom_font
            try {
                binding!!.etPassword.setSelection(binding!!.etPassword.text.length)
            } catch (_: Exception) {
            }
        }
    }

    var loginEnabled = true
    @SuppressLint("SetTextI18n")
    fun showLoginErrorDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_login_error, null, false)
        // These two views are only checked for presence; their references are not kept.
        ViewBindings.findChildViewById(view, R.id.ivEror) as ImageView? ?: throw missingViewError(view, R.id.ivEror)
        ViewBindings.findChildViewById(view, R.id.llDialog) as LinearLayout? ?: throw missingViewError(view, R.id.llDialog)
        val tvTryEmail = ViewBindings.findChildViewById(view, R.id.tvTryEmail) as TextView?
            ?: throw missingViewError(view, R.id.tvTryEmail)
        val tvTryPhone = ViewBindings.findChildViewById(view, R.id.tvTryPhone) as TextView?
            ?: throw missingViewError(view, R.id.tvTryPhone)
        // Throws ClassCastException if the layout's root is not a RelativeLayout.
        val root = view as RelativeLayout
        val bottomSheetDialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme3)
        bottomSheetDialog.setContentView(root)
        tvTryEmail.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        tvTryPhone.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        try {
            if (!isFinishing && !isDestroyed) {
                analytics?.logEvent("LoginScr_loginFail_popup_view", null)
                bottomSheetDialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Error raised when a view expected in an inflated layout is missing
    private fun missingViewError(root: View, id: Int): NullPointerException {
        // getResourceName gives the full "package:id/name" form, so the message names the missing
        // view. It returns the exception instead of throwing it, so callers can write "?: throw".
        val resourceName = root.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * requestWindowFeature must be called before any content is set, so the no-title and
     * fullscreen setup comes first, ahead of super.onCreate and setContentView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        // Inflated without a parent. Each required child is looked up and a missing one fails fast
        // with a named NullPointerException, instead of failing later on use.
        val view = layoutInflater.inflate(R.layout.activity_login, null, false)
        val btnLogin = ViewBindings.findChildViewById(view, R.id.btnLogin) as TextView?
            ?: throw missingViewError(view, R.id.btnLogin)
        val cvFacebookButton = ViewBindings.findChildViewById(view, R.id.cvFacebookButton) as CardView?
            ?: throw missingViewError(view, R.id.cvFacebookButton)
        val cvGoogleButton = ViewBindings.findChildViewById(view, R.id.cvGoogleButton) as CardView?
            ?: throw missingViewError(view, R.id.cvGoogleButton)
        val etEmail = ViewBindings.findChildViewById(view, R.id.etEmail) as EditText?
            ?: throw missingViewError(view, R.id.etEmail)
        val etPassword = ViewBindings.findChildViewById(view, R.id.etPassword) as EditText?
            ?: throw missingViewError(view, R.id.etPassword)
        val ivLogo = ViewBindings.findChildViewById(view, R.id.ivLogo) as ImageView?
            ?: throw missingViewError(view, R.id.ivLogo)
        val ivShow = ViewBindings.findChildViewById(view, R.id.ivShow) as ImageView?
            ?: throw missingViewError(view, R.id.ivShow)
        val loginButton = ViewBindings.findChildViewById(view, R.id.login_button) as LoginButton?
            ?: throw missingViewError(view, R.id.login_button)
        val rlPlaceholder = ViewBindings.findChildViewById(view, R.id.rlPlaceholder) as RelativeLayout?
            ?: throw missingViewError(view, R.id.rlPlaceholder)
        val rlRoot = view as RelativeLayout
        // These views are only checked for presence and are not kept in the binding.
        ViewBindings.findChildViewById(view, R.id.scrollView) as ScrollView? ?: throw missingViewError(view, R.id.scrollView)
        ViewBindings.findChildViewById(view, R.id.tvFacebookButton) as TextView?
            ?: throw missingViewError(view, R.id.tvFacebookButton)
        ViewBindings.findChildViewById(view, R.id.tvGoogleButton) as TextView?
            ?: throw missingViewError(view, R.id.tvGoogleButton)
        val tvLoginWithOTP = ViewBindings.findChildViewById(view, R.id.tvLoginWithOTP) as CardView?
            ?: throw missingViewError(view, R.id.tvLoginWithOTP)
        ViewBindings.findChildViewById(view, R.id.tvLoginWithOTP1) as TextView?
            ?: throw missingViewError(view, R.id.tvLoginWithOTP1)
        val tvSignUp = ViewBindings.findChildViewById(view, R.id.tvSignUp) as TextView?
            ?: throw missingViewError(view, R.id.tvSignUp)
        val tvTroubleSignIn = ViewBindings.findChildViewById(view, R.id.tvTroubleSignIn) as TextView?
            ?: throw missingViewError(view, R.id.tvTroubleSignIn)
        // rlRoot is passed twice: once as the binding's root and once as its rlRoot field, which
        // the keyboard listener below uses.
        val binding = LoginBinding(
            rlRoot, btnLogin, cvFacebookButton, cvGoogleButton, etEmail, etPassword,
            ivLogo, ivShow, loginButton, rlPlaceholder, rlRoot, tvLoginWithOTP, tvSignUp,
            tvTroubleSignIn
        )
        // The local binding shadows the field, so the listeners created below capture this
        // non-null local and not the nullable property.
        this.binding = binding
        setContentView(rlRoot)
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        userCacheManager = UserCacheManager(this)
        analytics = FirebaseAnalytics.getInstance(this)
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Read once, so a clicked_link value written after this point is not seen until the
        // activity is created again.
        clickedLink = preferences!!.getString("clicked_link", "") ?: ""
        inputValidator = FormValidator(this)
        val intent = intent
        val email = intent.getStringExtra("email")
        googleButtonLabel = findViewById(R.id.tvGoogleButton)
        callbackManager = CallbackManagerImpl()

        credentialManager = CredentialManager.create(this)
        // runOnUiThread makes sure logInsideGoogle touches views on the main thread, whichever
        // thread delivers the credential. The credential's id is passed as the email and its
        // idToken as the user id, which is sent as socialUserID.
        googleAuthController = GoogleAuthHelper(
            getString(R.string.default_web_client_id),
            credentialManager,
            this,
            object : GoogleSignInCallback() {
                override fun onCredentialReceived(account: GoogleIdTokenCredential) {
                    runOnUiThread {
                        logInsideGoogle(
                            account.profilePictureUri?.toString() ?: "", account.id,
                            account.givenName,
                            account.familyName, account.idToken
                        )
                    }
                }
            })

        val logo = findViewById<ImageView>(R.id.ivLogo)
        // The Facebook button is set to web-only login, re-requests declined permissions, and asks
        // for public_profile and email; its results go through callbackManager.
        FacebookSdk.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS)
        binding.loginButton.loginBehavior = LoginBehavior.WEB_ONLY
        binding.loginButton.authType = "rerequest"
        binding.loginButton.permissions = (
            Arrays.asList(
                "public_profile",
                "email"
            )
        )
        binding.loginButton.registerCallback(callbackManager!!, FacebookLoginCallback())
        if (CommonUtil.shouldHideOtpLogin(this)) {
            binding.tvLoginWithOTP.visibility = View.GONE
        } else {
            binding.tvLoginWithOTP.visibility = View.VISIBLE
        }
        val darkModeValue = CommonUtil.getDarkModeSetting(this)
        val uiMode = resources.configuration.uiMode
        darkModeValue.equals("dark_mode_yes", ignoreCase = true)

        // The email field gets both the email and the common filter; the password field gets only
        // the common filter.
        binding.etEmail.filters = arrayOf<InputFilter>(InputFilters.emailFilter, InputFilters.commonFilter)
        binding.etPassword.filters = arrayOf<InputFilter>(InputFilters.commonFilter)
        // When the starting intent carries an email, the field is prefilled and focus moves to the
        // password field with the keyboard open.
        if (!TextUtils.isEmpty(email)) {
            binding.etEmail.setText(email)
            binding.etPassword.requestFocus()
            CommonUtil.showKeyboard(this, binding.etPassword)
        }
        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                val emailText = editable.toString().trim { it <= ' ' }
                if (!inputValidator!!.isEmpty(binding.etEmail) && emailText.matches(
                        Patterns.EMAIL_ADDRESS.toString().toRegex()
                    ) && !emailFilled
                ) {
                    analytics?.logEvent("LoginScr_email_filled", null)
                    emailFilled = true
                }
            }
        })
        binding.etPassword.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // The IME Done action goes through performClick, so it runs the same validation
                // and loginEnabled gate as tapping the button.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    binding.btnLogin.performClick()
                    return true
                }
                return false
            }
        })

        binding.cvGoogleButton.setOnClickListener(this)
        binding.cvFacebookButton.setOnClickListener(this)
        binding.ivShow.setOnClickListener(this)
        binding.tvLoginWithOTP.setOnClickListener(this)
        binding.tvTroubleSignIn.setOnClickListener(this)
        binding.btnLogin.setOnClickListener(this)
        binding.tvSignUp.setOnClickListener(this)
        analytics!!.logEvent("LoginScr_view", null)
        // Treats the keyboard as open when the height hidden below the visible frame is more than
        // 15% of the root's height. With a root 2000 px tall and r.bottom 1200, 800 > 300, so the
        // root moves up 400 px; with r.bottom 1950, 50 < 300, so it goes back to 0.
        binding.rlRoot.viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val r = Rect()
                    binding.rlRoot.getWindowVisibleDisplayFrame(r)
                    val screenHeight = binding.rlRoot.height

                    // r.bottom is the position above soft keypad or device button.
                    // if keypad is shown, the r.bottom is smaller than that before.
                    val keypadHeight = screenHeight - r.bottom
                    if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                        // keyboard is opened
                        binding.rlRoot.animate().translationY(-400f).setInterpolator(
                            AccelerateInterpolator()
                        ).start()
                    } else {
                        // keyboard is closed
                        binding.rlRoot.animate().translationY(0f).setInterpolator(
                            DecelerateInterpolator()
                        ).start()
                    }
                }
            })
    }

    /**
     * Shows the placeholder and "signing in" text, and pulses the Google label's alpha from 0 to 1
     * and back every 500 ms without end. It then sends the social-login request; the animator and
     * the activity are handed to SocialLoginObserver.
     */
    private fun logInsideGoogle(imageUrl: String, userEmail: String?, fname:String?,
                                lname:String?,userId:String?) {
        try {
            binding!!.rlPlaceholder.visibility = View.VISIBLE
            setStatusText(getString(R.string.signin_in))
            val anim = ObjectAnimator.ofFloat(googleButtonLabel, View.ALPHA, 0f, 1f)
            anim.setDuration(500)
            anim.repeatCount = Animation.INFINITE
            anim.repeatMode = Animation.REVERSE
            anim.start()

            // Unlike email login, the referrer is sent as stored, without the "Referrer: " prefix
            // or the clicked link.
            val referrer = preferences!!.getString("install_referrer", "")
            val builder = CommonParams.Builder()
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(userEmail, "email")
            builder.add(fname, "first_name")
            builder.add(lname, "last_name")
            // birthday_date and access_token are sent as empty strings; userType is fixed to "g+"
            // and AppVersion to 534, the same version the email login sends.
            builder.add("", "birthday_date")
            builder.add(gender, "sex")
            builder.add("", "access_token")
            builder.add(imageUrl, "pic_big")
            builder.add(userId, "socialUserID")
            builder.add("g+", "userType")
            builder.add(534, "AppVersion")
            builder.add(referrer, "registrationUrl")
            builder.add(
                preferences!!.getString("AndroidAdvertiserId", ""),
                "AndroidAdvertiserId"
            )
            builder.add("" + AppConstants.carrierName, "ER_CarrierName")
            builder.add("" + AppConstants.countryCode, "ER_CountryCode")
            val params = CommonParams(builder)
            RestClient.getApiService().socialLogin(params.toMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(SocialLoginObserver(this, anim))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Records this activity as ExitPopupHelper's current activity every time it returns to the
        // foreground.
        ExitPopupHelper.currentActivity = this
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Called by SupportRequestFragment once a request is sent. It builds a thank-you sheet whose
     * OK button receives the sheet, and shows it through DialogRunnable after 800 ms.
     */
    override fun onRequestSent() {
        val bottomSheetDialog =
            BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme3)
        val view = LayoutInflater.from(this).inflate(R.layout.thankyourequestbottomsheet, null)
        bottomSheetDialog.setContentView(view)
        view.findViewById<View>(R.id.tvThankYouOk).setOnClickListener(
            ThankYouOkClickListener(bottomSheetDialog)
        )
        // Looper.myLooper()!! throws if this callback runs on a thread without a looper, so it
        // must be delivered on the main thread or another looper thread.
        Handler(Looper.myLooper()!!).postDelayed(
            DialogRunnable(bottomSheetDialog, 1),
            800
        )
    }

    init {
        emptyText = ""
    }

    override fun onStop() {
        super.onStop()
    }
}
