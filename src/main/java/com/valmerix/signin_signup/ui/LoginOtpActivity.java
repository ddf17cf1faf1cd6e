/*
 * Runs a phone-number login screen that can also sign in with Google. onCreate binds the layout by
 * hand, wires the country code picker to the phone field, and sets up a GoogleSignInHelper whose
 * callback posts a social-login request to SocialLoginObserver. Tapping send, or pressing Done in
 * the phone field, checks the full number and posts an OTP request to OtpLoginObserver. Pressing
 * back opens an exit dialog that offers Google sign-in or quitting. The isSubmitting flag is
 * shared by the send handler and onResume so that one OTP request is in flight per visit.
 */
package com.valmerix.signin_signup.ui;

import com.valmerix.R;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.valmerix.activity.BaseActivity;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.constant.AppConstants;
import com.valmerix.customViews.LoadingDialogHelper;
import com.valmerix.databinding.ExitDialogBinding;
import com.valmerix.databinding.LoginOtpBinding;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.signin_signup.utils.GoogleIdCallback;
import com.valmerix.signin_signup.utils.GoogleSignInHelper;
import com.valmerix.util.ActivityHolder;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hbb20.CountryCodePicker;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class LoginOtpActivity extends BaseActivity {
    /**
     * Exit dialog views, inflated afresh on each back press; null until the first back press,
     * which is why setTopText checks it.
     */
    public ExitDialogBinding binding;
    public GoogleSignInHelper googleSignInHelper;
    public androidx.credentials.CredentialManager credentialManager;
    public LoginOtpBinding contentBinding;
    public UserCacheManager userCacheManager;
    public TelephonyManager telephonyManager;
    public String lastNumber = "";

    public FirebaseAnalytics analytics;
    public Vibrator vibrator;
    public SharedPreferences preferences;
    /**
     * Read once in onCreate from the "clicked_link" preference, defaulting to an empty string.
     */
    public String clickedLink;

    public static final int DEFAULT_STATE = 0;
    /**
     * Guards the send button against duplicate OTP requests; set when a request starts, cleared in
     * onResume and on an invalid-number click.
     */
    public boolean isSubmitting = false;

    public final void setTopText(final String str) {
        if (binding != null) {
            binding.tvTitle.setText(str);
        }
    }

    /**
     * Handles only results for request code 810 and ignores every other code.
     */
    @Override
    public final void onActivityResult(int requestCode, int data, Intent result) {
        super.onActivityResult(requestCode, data, result);
        if (requestCode != 810) {
            return;
        }
        GoogleSignInResult signInResultFromIntent = Auth.GoogleSignInApi.getSignInResultFromIntent(result);
        if (signInResultFromIntent != null) {
            if (signInResultFromIntent.isSuccess()) {
                signInResultFromIntent.getSignInAccount();
            } else {
                // Status 12501 is treated as a user cancel and gets a long toast, while any other
                // failure gets a short generic toast; both dismiss the loading dialog.
                if (signInResultFromIntent.getStatus().getStatusCode() == 12501) {
                    Toast.makeText(this, R.string.google_login_cancelled, Toast.LENGTH_LONG).show();
                    LoadingDialogHelper.dismiss();
                    return;
                }
                Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                LoadingDialogHelper.dismiss();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Re-inflating on every back press gives each dialog its own views and leaves the binding
        // field pointing at the newest one.
        binding = ExitDialogBinding.inflate(getLayoutInflater());
        Dialog dialog = new AlertDialog.Builder(this)
                .setView(binding.llRoot)
                .setCancelable(true)
                .create();
        binding.llContinueGoogle.setOnClickListener(v -> {
            analytics.logEvent("LoginOTPScr_exit_popup_google", null);
            // The holder is pointed at this activity before canProceed is asked and sign-in
            // starts.
            ActivityHolder.activity = LoginOtpActivity.this;
            if (ActivityHolder.instance.canProceed()) {
                googleSignInHelper.signIn();
            }
        });
        binding.llExtraOption.setVisibility(View.GONE);
        binding.tvQuit.setText(R.string.cancel);
        // Only this button finishes the activity; the dialog is cancelable, so tapping outside it
        // or pressing back again just closes the dialog and stays on the screen.
        binding.tvQuit.setOnClickListener(v -> {
            analytics.logEvent("LoginOTPScr_exit_popup_quit", null);
            dialog.dismiss();
            finish();
        });

        // Showing a dialog for an activity that is finishing or destroyed would fail on a dead
        // window, so it is skipped in that case.
        if (!LoginOtpActivity.this.isFinishing() && !isDestroyed()) {
            analytics.logEvent("LoginOTPScr_exit_popup_view", null);
            dialog.show();
            if (dialog.getWindow() != null) {
                // The window exists only after show(), so the transparent background with a
                // 20-pixel inset is applied afterwards.
                InsetDrawable drawable = new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), 20);
                dialog.getWindow().setBackgroundDrawable(drawable);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this and the fullscreen
        // flags come ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // Bind the layout's views; a missing view fails with the id it was looked up by
        View view = getLayoutInflater().inflate(R.layout.activity_login_otp, null, false);
        // missingId always holds the id currently being looked up, so if a lookup fails the
        // exception names the first absent view; for example, a missing picker leaves it at
        // R.id.ccp.
        int missingId = R.id.btnSend;
        Button btnSend = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
        if (btnSend != null) {
            missingId = R.id.ccp;
            CountryCodePicker ccp = (CountryCodePicker) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
            if (ccp != null) {
                missingId = R.id.etPhoneNumber;
                EditText etPhoneNumber = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                if (etPhoneNumber != null) {
                    missingId = R.id.ivLogo;
                    ImageView logo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                    if (logo != null) {
                        missingId = R.id.rlPlaceholder;
                        RelativeLayout rlPlaceholder = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                        if (rlPlaceholder != null) {
                            missingId = R.id.tvBack;
                            TextView tvBack = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                            if (tvBack != null) {
                                contentBinding = new LoginOtpBinding((RelativeLayout) view, btnSend, ccp,
                                        etPhoneNumber, logo, rlPlaceholder, tvBack);
                            }
                        }
                    }
                }
            }
        }
        // contentBinding stays null only when one of the six nested lookups returned null.
        if (contentBinding == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(missingId)));
        }
        RelativeLayout root = (RelativeLayout) view;
        setContentView(root);

        userCacheManager = new UserCacheManager(this);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        analytics = FirebaseAnalytics.getInstance(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        clickedLink = preferences.getString("clicked_link", "");

        // Linking the phone field lets the picker judge the typed digits against the selected
        // country, which drives both the validity listener and isValidFullNumber.
        contentBinding.ccp.registerCarrierNumberEditText(contentBinding.etPhoneNumber);
        credentialManager = androidx.credentials.CredentialManager.create(this);
        String serverClientId = getString(R.string.default_web_client_id);
        // Runs on the UI thread with the Google credential: a missing picture URI becomes an empty
        // string, the credential id is sent as email, and the ID token is sent as socialUserID.
        GoogleIdCallback callback = credential -> {
            runOnUiThread(() -> {
                String pictureUrl = credential.getProfilePictureUri() != null ? credential.getProfilePictureUri().toString() : "";
                String emailId = credential.getId();
                String firstName = credential.getGivenName();
                String lastName = credential.getFamilyName();
                String socialUserId = credential.getIdToken();
                try {
                    // The placeholder and title are updated before the request starts; setTopText
                    // does nothing if the exit dialog was never opened.
                    contentBinding.rlPlaceholder.setVisibility(View.VISIBLE);
                    setTopText(getString(R.string.signin_up));

                    String refId = preferences.getString("install_referrer", "");

                    // Birthday, sex and access token are sent empty, and the referrer, advertiser
                    // id, carrier and country values fall back to empty strings or their string
                    // forms.
                    CommonParams.Builder builder = new CommonParams.Builder();
                    builder.add("YOUR_API_KEY", "apiKey");
                    builder.add(emailId, "email");
                    builder.add(firstName, "first_name");
                    builder.add(lastName, "last_name");
                    builder.add("", "birthday_date");
                    builder.add("", "sex");
                    builder.add("", "access_token");
                    builder.add(pictureUrl, "pic_big");
                    builder.add(socialUserId, "socialUserID");
                    builder.add("g+", "userType");
                    builder.add(534, "AppVersion");
                    builder.add(refId, "registrationUrl");
                    builder.add(preferences.getString("AndroidAdvertiserId", ""), "AndroidAdvertiserId");
                    builder.add("" + AppConstants.carrierName, "ER_CarrierName");
                    builder.add("" + AppConstants.countryCode, "ER_CountryCode");
                    CommonParams commonParams = new CommonParams(builder);
                    RestClient.getApiService().socialLogin(commonParams.asMap())
                            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SocialLoginObserver(LoginOtpActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        };
        googleSignInHelper = new GoogleSignInHelper(serverClientId, credentialManager, this, callback);
        // A country code that starts with "91" limits the field to 10 characters and any other
        // code allows 20. For example, choosing code 44 applies a limit of 20.
        contentBinding.ccp.setOnCountryChangeListener(() -> {
            if (!contentBinding.ccp.getSelectedCountryCode().startsWith("91")) {
                contentBinding.etPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            } else {
                contentBinding.etPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            }
        });

        // This only restyles the button; the click handler checks validity again on its own.
        contentBinding.ccp.setPhoneNumberValidityChangeListener(isValidNumber -> {
            if (isValidNumber) {
                contentBinding.btnSend.setTextColor(getResources().getColor(R.color.white_black));
                contentBinding.btnSend.setBackgroundResource(R.drawable.button_rounded_corner_blue_5dp);
            } else {
                contentBinding.btnSend.setTextColor(getResources().getColor(R.color.white_white));
                contentBinding.btnSend.setBackgroundResource(R.drawable.btn_common_rounded_corner_grey_4);
            }
        });

        // Looked up after setContentView, so it resolves to the same view as
        // contentBinding.ivLogo. It gets a white background when the app setting is
        // "dark_mode_yes" or the system is in night mode.
        View ivLogo = findViewById(R.id.ivLogo);
        String darkmodeSetting = CommonUtil.companion.getDarkMode(LoginOtpActivity.this);
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean isNightMode = currentNightMode == Configuration.UI_MODE_NIGHT_YES;
        boolean isDarkmodeSetting = darkmodeSetting.equalsIgnoreCase("dark_mode_yes");
        if (isDarkmodeSetting || isNightMode) {
            ivLogo.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // Focus goes to the phone field and the keyboard is requested implicitly, so the user can
        // type at once.
        contentBinding.etPhoneNumber.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(contentBinding.etPhoneNumber, InputMethodManager.SHOW_IMPLICIT);
        }
        contentBinding.etPhoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done is routed through performClick, so it gets the same validation and
                // duplicate guard as a tap; other actions return false and keep their default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    contentBinding.btnSend.performClick();
                    return true;
                }
                return false;
            }
        });

        // Unlike the system back key, this closes the screen straight away without the exit
        // dialog.
        contentBinding.tvBack.setOnClickListener(v -> {
            analytics.logEvent("LoginOTPScr_exit", null);
            finish();
        });

        contentBinding.btnSend.setOnClickListener(v -> {
            analytics.logEvent("LoginOTPScr_submit_click", null);
            // If the picker is visible and the number is invalid, an error dialog is shown. If the
            // picker is hidden and the number is invalid, the click does nothing.
            if (contentBinding.ccp.getVisibility() == View.VISIBLE
                    && !contentBinding.ccp.isValidFullNumber()) {
                isSubmitting = false;
                CommonDialog cdd = new CommonDialog(LoginOtpActivity.this);
                cdd.show(null, getString(R.string.error_invalid_phone_number), getString(R.string.okay), false,
                        new com.valmerix.commondialog.NoOpDialogListener());
            } else if (contentBinding.ccp.isValidFullNumber()) {
                if (!isSubmitting) {
                    // Set before the request starts and not cleared here, so repeated taps send a
                    // single request until onResume or an invalid-number click resets the flag.
                    isSubmitting = true;
                    String SelectedCountryCode = contentBinding.ccp.getSelectedCountryCode();
                    // The request carries the trimmed number, the picker's code without "+", and
                    // the app signature hash.
                    String number = com.valmerix.retrofit2.ParamsHelper.trimmedText(contentBinding.etPhoneNumber);
                    String hashKey = CommonUtil.companion.getAppSignature(LoginOtpActivity.this);
                    CommonParams.Builder builder = com.valmerix.retrofit2.ParamsHelper.builderOf("apiKey", "YOUR_API_KEY", "token", "");
                    builder.add(number, "phoneNumber");
                    builder.add(SelectedCountryCode, "countryCode");
                    builder.add(hashKey, "hashKey");
                    CommonParams commonParamms = new CommonParams(builder);
                    commonParamms.asMap().toString();
                    RestClient.getApiService().generateOTPForLogin(commonParamms.asMap())
                            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new OtpLoginObserver(LoginOtpActivity.this, number, SelectedCountryCode));
                }
            }
        });

        // Presets the picker from the network country, then prefills the field from the NUMBER
        // extra only when it starts with "+" and that code. For example, with code 44, "+4412345"
        // becomes "12345"; a number with any other prefix leaves the field empty.
        if (telephonyManager != null) {
            String CountryID = telephonyManager.getNetworkCountryIso();
            contentBinding.ccp.setCountryForNameCode(CountryID);
            String replaceablePhoneNumber = "+" + contentBinding.ccp.getSelectedCountryCode();
            if (getIntent().getStringExtra("NUMBER") != null && getIntent().getStringExtra("NUMBER").startsWith(replaceablePhoneNumber)) {
                String number = getIntent().getStringExtra("NUMBER").substring(replaceablePhoneNumber.length());
                contentBinding.etPhoneNumber.setText(number);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
        Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-enables sending each time the screen returns to the foreground, for example after
        // coming back from a later screen.
        isSubmitting = false;
    }
}
