/*
 * Collects a phone number, requests a one-time code for it and saves it to the user's profile once
 * verified. A Continue tap validates the number with the country picker. If the 30-second resend
 * window has passed, it calls generateCode on an RxJava stream, and on status 200 it opens
 * OTPInputActivity with the returned message, dial code and number. When that screen returns
 * RESULT_OK under request 8751, updatePhone posts the number to the profile endpoint. The screen
 * also shows a transaction header and item built from intent extras, and offers Done and Skip
 * exits.
 */
package com.valmerix.activity;

import com.valmerix.R;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.preference.PreferenceManager;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.PhoneVerifyBinding;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.StringUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.truecaller.android.sdk.oAuth.TcSdk;

import java.util.Calendar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class PhoneVerifyActivity extends BaseActivity implements View.OnClickListener {

    public PhoneVerifyBinding binding;
    /**
     * Epoch millis after which a new code may be requested: the last successful generate time plus
     * 30000. onCreate rebuilds it from the stored apiHitTimeInmills preference, so the window
     * survives recreation of the screen.
     */
    public long resendAllowedTime;
    public UserCacheManager userCacheManager;
    public UserData user;
    /**
     * Stays IN unless onCreate replaces it with the network country ISO; the Done exit returns
     * this value, not the dial code.
     */
    public String countryIso = "IN";
    public SharedPreferences sharedPreferences;
    public TelephonyManager telephonyManager;
    public String bundleTitle;
    public String bundleIcon;
    public int retryCount = 0;
    /**
     * Holds the generateCode subscription so onDestroy can cancel it.
     */
    private Disposable codeDisposable;

    public FirebaseAnalytics analytics;

    public PhoneVerifyActivity() {
    }

    /**
     * Sends dial code, hyphen, national number, so code 91 and phone 9876543210 become
     * 91-9876543210; UpdateUserPhoneResolver also receives code and phone separately.
     */
    public final void updatePhone(String phone, String code) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(),"token");
        builder.add("YOUR_API_KEY","apiKey");
        builder.add(code + "-" + phone,"Phone");
        CommonParams commonParams = new CommonParams(builder);

        RestClient.getApiService().updateUserPhone(commonParams.getMap())
                .enqueue(new UpdateUserPhoneResolver(this, this, commonParams.toString(), code, phone));

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The number is re-read from the field rather than from the result intent, so whatever the
        // field holds on return is what gets saved.
        if (requestCode == 8751) {
            if (resultCode == RESULT_OK) {
                String code  = binding.countryCodePicker.getSelectedCountryCode();
                String phone = binding.etPhone.getText().toString().trim();
                updatePhone(phone, code);
            }
        }

        else if(requestCode == 100){
            (TcSdk.getInstance()).onActivityResultObtained(this,requestCode,resultCode,data);
        }
    }

    @Override
    public void onClick(View view) {
        // The trimmed number is captured once, so onNext forwards the value from tap time even if
        // the field changes before the response.
        final String phone = binding.etPhone.getText()
                .toString()
                .trim();
        final String code;
        if(view.getId() == R.id.tvContinue){
            code = binding.countryCodePicker.getSelectedCountryCode();
            // An error is shown only while the picker is visible; if the picker is hidden and the
            // number is invalid, neither branch runs and the tap does nothing.
            if (binding.countryCodePicker.getVisibility() == View.VISIBLE && !binding.countryCodePicker.isValidFullNumber()) {
                new CommonDialog(this)
                        .showDialog(null, getString(R.string.error_invalid_phone_number), getString(R.string.okay), false, () -> {
                        });
            } else if(binding.countryCodePicker.isValidFullNumber() && Calendar.getInstance().getTimeInMillis()> resendAllowedTime) {
                // pass phone number to otp screen
                String source = CommonUtil.Companion.getAppSignature(this);

                // A valid number tapped inside the resend window is silently ignored: with
                // resendAllowedTime at T+30000, a tap at T+20000 sends nothing. Number and dial
                // code are passed through StringUtil.encode.
                CommonParams.Builder builder = new CommonParams.Builder();
                builder.add("YOUR_API_KEY","apiKey");
                builder.add(userCacheManager.getToken(),"token");
                builder.add(StringUtil.encode(phone),"ab_aa");
                builder.add(StringUtil.encode(code),"ab_bb");
                builder.add(source,"hashKey");
                CommonParams params = new CommonParams(builder);

                // Work runs on the io scheduler and is delivered on the main thread, because the
                // callbacks show dialogs and start an activity.
                RestClient.getRxApiService().generateCode(params.getMap())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<FeedbackResponse>() {
                            public void onComplete() {
                            }

                            // Any stream error leaves the resend timestamp untouched, so the user
                            // can retry at once.
                            public void onError(Throwable e) {
                                new CommonDialog(PhoneVerifyActivity.this)
                                        .showDialog(null, getString(R.string.something_went_wrong), "Okay", false, () -> {
                                        });
                            }

                            public void onNext(FeedbackResponse response) {
                                // Only status 200 starts the resend window; any other status shows
                                // the server's message and leaves retry open.
                                if (response.getStatus() == 200) {

                                    // add api hit time to skip multiple otp generation in a time
                                    long timeInMills = Calendar.getInstance().getTimeInMillis();
                                    sharedPreferences.edit().putLong("apiHitTimeInmills", timeInMills).apply();
                                    resendAllowedTime = timeInMills + 30000L;


                                    Intent intent = new Intent(PhoneVerifyActivity.this, OTPInputActivity.class);
                                    intent.putExtra("securityCode", response.getMessage());
                                    intent.putExtra("phoneNumber", phone);
                                    intent.putExtra("countryCode", code);
                                    // Started for a result so that the verified number comes back
                                    // through onActivityResult under 8751.
                                    startActivityForResult(intent, 8751);
                                } else {
                                    new CommonDialog(PhoneVerifyActivity.this)
                                            .showDialog(null, response.getMessage(), "Okay", false, () -> {
                                            });
                                }
                            }

                            public void onSubscribe(Disposable d) {
                                codeDisposable = d;
                            }
                        });

            }
        }
        // These checks are separate ifs, but a view has one id, so at most one of them runs per
        // tap.
        if (view.getId() == R.id.cvDone) {
            Intent intent = new Intent();
            // Returns the ISO code and the number; for example, IN and 9876543210 give
            // IN-9876543210.
            intent.setData(Uri.parse(countryIso + "-" + phone));
            setResult(RESULT_OK, intent);
            finish();
        }
        // Finishing without setResult gives the caller RESULT_CANCELED.
        if (view.getId() == R.id.tvSkip) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = PhoneVerifyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        userCacheManager = new UserCacheManager(this);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        user = userCacheManager.getUserData();

        // Extras are optional; without them the texts keep their layout values, and bundleTitle
        // and bundleIcon stay null.
        if(getIntent().getExtras() != null) {

            String header = getIntent().getExtras().getString("header", "");
            boolean isSuccess = getIntent().getBooleanExtra("isSuccess", false);
            bundleTitle = getIntent().getExtras().getString("BundleTitle", "");
            bundleIcon = getIntent().getExtras().getString("BundleIcon", "");

            // isSuccess defaults to false, so a missing flag shows the failure texts and the grey
            // icon.
            if (isSuccess) {
                binding.tvSubTitle.setText(R.string.all_notes_videos_amp_tests);
                binding.tvSuccessFailText.setText(R.string.transaction_success);
                binding.ivSuccessFailIcon.setImageResource(R.drawable.ic_bulb_success);
            } else {
                binding.tvSubTitle.setText(R.string.unlock_all_tests_videos_and_notes);
                binding.tvSuccessFailText.setText(R.string.transaction_failed);
                binding.ivSuccessFailIcon.setImageResource(R.drawable.ic_bulb_failed_grey);
            }
            CommonUtil.Companion.setText(header,binding.tvHeader);
        }
        binding.tvItemTitle.setText(bundleTitle);
        // Picasso is not used on a finishing or destroyed activity. Icon URLs containing .svg are
        // not loaded at all and leave the image as the layout set it.
        if(isFinishing() || isDestroyed())
            binding.ivItemImage.setImageResource(R.drawable.ic_infinity_newer);
        else if (this.bundleIcon != null && !this.bundleIcon.isEmpty()) {
            if (!this.bundleIcon.contains(".svg")) {
                RequestCreator requestCreator = Picasso.get()
                        .load(this.bundleIcon);
                requestCreator.noFade();
                requestCreator.error(R.drawable.no_image_icon);
                requestCreator.into(binding.ivItemImage,null);
            }
        }
        else
            binding.ivItemImage.setImageResource(R.drawable.ic_infinity_newer);

        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("Phone_Number_screen_view", null);
        binding.countryCodePicker.registerCarrierNumberEditText(binding.etPhone);

        binding.countryCodePicker.setPhoneNumberValidityChangeListener(isValid -> {
        });

        CommonUtil.Companion.showKeyboard(this,binding.etPhone);
        // The keyboard Done action takes the same Continue path, including validation and the
        // resend window.
        binding.etPhone.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_DONE) {
                binding.tvContinue.performClick();
                return true;
            }
            return false;
        });

        binding.tvContinue.setOnClickListener(this);
        binding.cvDone.setOnClickListener(this);

        binding.tvSkip.setOnClickListener(this);

        // With no stored hit, the default -1 gives 29999, which is long past, so the first request
        // is allowed.
        resendAllowedTime = sharedPreferences.getLong("apiHitTimeInmills",-1) + 30000L;


        // setFilters replaces any earlier filter: dial codes starting with 91 cap input at 10
        // characters and all others at 20.
        binding.countryCodePicker.setOnCountryChangeListener(() -> {
            String selectedCode = binding.countryCodePicker.getSelectedCountryCode();
            if(!selectedCode.startsWith("91")) {
                binding.etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            } else {
                binding.etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            }
        });


        // The network ISO overrides the IN default and selects the picker's country; if the
        // service is missing, both keep their defaults.
        if (telephonyManager != null) {
            countryIso = telephonyManager.getNetworkCountryIso();
            binding.countryCodePicker.setCountryForNameCode(countryIso);
        }

    }

    @Override
    public final void onDestroy() {
        // Cancelling keeps onNext and onError from opening a screen or dialog after this activity
        // is gone.
        if (codeDisposable != null) {
            codeDisposable.dispose();
        }
        super.onDestroy();
        Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
        Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");

    }

    @Override
    public final void onResume() {
        super.onResume();

    }
}
