/*
 * Collects a six-digit one-time code, either typed or auto-filled from an SMS, and submits it in
 * one of two modes chosen by the forgotPassword extra. In phone-login mode the code signs the user
 * in and the returned user is cached and synced. Otherwise the code validates the already
 * signed-in user, and the activity finishes with RESULT_OK. A 30-second timer gates the resend
 * link, and a successful resend replaces securityCode, which every later submit sends. Two
 * receivers registered in onCreate and released in onDestroy extract the code from incoming
 * messages and press continue, so auto-filled codes take the same path as typed ones.
 */
package com.valmerix.activity;

import com.valmerix.R;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.constant.AppConstants;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.StringUtil;
import com.valmerix.util.UserCacheManager;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A single onClick serves both the resend and continue views and picks its branch by view id; the
 * skip view and the keyboard action use their own listeners.
 */
public class OTPInputActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Built and started in onCreate, restarted by resend, and cancelled in onDestroy.
     */
    public CountDownTimer countDownTimer;
    public TextView resendView;
    public TextView skipView;
    public TextView continueView;
    public TextView timerView;
    public TextView wrongOtpView;
    public EditText mEditText;
    /**
     * Read from the launch extras, with "" for a missing key; if there are no extras at all they
     * stay null, and that value is sent to the server and shown in the header.
     */
    public String securityCode, countryCode, phoneNumber;
    /**
     * Selects the endpoints for submit and resend, and when true it also keeps the skip view from
     * ever being shown by the timer.
     */
    public boolean forgotPassword=false;
    public UserCacheManager mCache;
    /**
     * Loaded from the cache at start, replaced by the user returned from a successful phone login,
     * and written back with the phone number when skip is pressed.
     */
    public UserData myUser;
    /**
     * Only used by skip, to store when the user skipped adding a phone number.
     */
    public SharedPreferences prefs;

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tvContinue) {
            String otpString=mEditText.getText().toString();
            // Only the length is checked here, so "12345" and "1234567" both show the error and
            // nothing is sent.
            if(TextUtils.isEmpty(otpString) || otpString.length() != 6){
                wrongOtpView.setText(getString(R.string.please_enter_a_valid_otp));
                wrongOtpView.setVisibility(View.VISIBLE);
            }else {
                if(forgotPassword) {
                    CommonParams.Builder builder = new CommonParams.Builder();
                    builder.add("YOUR_API_KEY", "apiKey");
                    builder.add(otpString, "otp");
                    builder.add(securityCode, "securityKey");
                    builder.add(phoneNumber, "phoneNumber");
                    builder.add(countryCode, "c_code");
                    CommonParams params = new CommonParams(builder);

                    // Work runs on the io scheduler and results are delivered on the main thread,
                    // so each callback below may touch views directly.
                    RestClient.getInstance().loginWithPhone(params.getMap())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<UserData>() {
                                public void onSubscribe(Disposable d) {
                                }

                                public void onNext(UserData userData) {
                                    // A login counts as successful only with a positive user id
                                    // and a non-empty token; any other response falls through to
                                    // the error handling below.
                                    if (userData.getUserId() > 0 && !TextUtils.isEmpty(userData.getToken())) {
                                        wrongOtpView.setVisibility(View.GONE);
                                        continueView.setText(R.string.signin_in);
                                        continueView.setTextColor(getResources().getColor(R.color.white_blue));

                                        // The pending login reminder is cancelled before the new
                                        // user is stored.
                                        CommonUtil.Companion.cancelLoginReminder(OTPInputActivity.this);
                                        myUser = userData;
                                        // onNext already runs on the main thread, so runOnUiThread
                                        // runs this block at once rather than queueing it.
                                        runOnUiThread(() -> {
                                            mCache.saveUserData(userData);
                                            // then the same sync as after an email sign-in, which ends at home
                                            new OtpUserRunnable(new OtpInputContext(OTPInputActivity.this), userData).run();
                                        });
                                    }else {
                                        // Status 402 marks a wrong code and is shown inline so the
                                        // user can retype; any other failure gets a dialog with
                                        // the server message, or a generic text when that message
                                        // is empty.
                                        if(userData.getStatusCode() == 402) {
                                            wrongOtpView.setText(R.string.wrong_otp);
                                            wrongOtpView.setVisibility(View.VISIBLE);
                                        } else {
                                            wrongOtpView.setVisibility(View.GONE);
                                            String finalMsg = TextUtils.isEmpty(userData.getMessage()) ? getString(R.string.something_went_wrong) : userData.getMessage();
                                            new CommonDialog(OTPInputActivity.this)
                                                    .show(getString(R.string.error), finalMsg, getString(R.string.okay), false, new CommonDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onPositiveButtonClick() {

                                                        }
                                                    });
                                        }
                                    }
                                }

                                // Transport or parsing errors only show a toast and leave the
                                // inline error label as it was.
                                public void onError(Throwable th) {
                                    Toast.makeText(OTPInputActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                                }

                                public void onComplete() {
                                }
                            });
                }else {
                    CommonParams.Builder builder = new CommonParams.Builder();
                    builder.add("YOUR_API_KEY", "apiKey");
                    // Validation mode identifies the user by the cached token instead of by phone
                    // number and country code.
                    builder.add(mCache.getToken(), "token");
                    builder.add(otpString, "otp");
                    builder.add(securityCode, "securityKey");
                    CommonParams params = new CommonParams(builder);
                    RestClient.getInstance().validateOTP(params.getMap())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<FeedbackResponse>() {
                                public void onSubscribe(Disposable d) {}

                                public void onNext(FeedbackResponse feedbackResponse) {
                                    // Status 200 returns RESULT_OK to the caller and closes the
                                    // screen.
                                    if(feedbackResponse.getStatus() == 200) {
                                        wrongOtpView.setVisibility(View.GONE);
                                        setResult(RESULT_OK);
                                        finish();
                                    } else {
                                        // As in login mode, 402 is the wrong-code case; other
                                        // statuses show the server message in a dialog.
                                        if(feedbackResponse.getStatus() == 402) {
                                            wrongOtpView.setText(R.string.wrong_otp);
                                            wrongOtpView.setVisibility(View.VISIBLE);
                                        } else {
                                            wrongOtpView.setVisibility(View.GONE);
                                            new CommonDialog(OTPInputActivity.this)
                                                    .show(getString(R.string.error), feedbackResponse.getMessage(), getString(R.string.okay), false, new CommonDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onPositiveButtonClick() {

                                                        }
                                                    });
                                        }
                                    }
                                }

                                public void onError(Throwable th) {
                                    Toast.makeText(OTPInputActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                                }

                                public void onComplete() {
                                }
                            });

                }
            }
        } else if (viewId == R.id.tvResend) {
            // Once set, this flag lets the timer show the skip view in validation mode for every
            // later countdown.
            resendClicked = true;
            // The resend view is hidden while the timer runs, so a new resend is only possible
            // after the countdown has finished again.
            wrongOtpView.setVisibility(View.GONE);
            resendView.setVisibility(View.GONE);
            timerView.setVisibility(View.VISIBLE);
            countDownTimer.start();
            // The app signature hash goes to the server so the new SMS can carry it, which the SMS
            // Retriever API needs in order to route the message back to this app.
            String hashKey = CommonUtil.Companion.getAppSignature(this);
            Observable<FeedbackResponse> call;

            // Login mode sends the phone number and country code as they are, while validation
            // mode passes them through StringUtil.encode under other keys to a different endpoint.
            if(forgotPassword) {
                CommonParams.Builder builder = new CommonParams.Builder();
                builder.add("YOUR_API_KEY", "apiKey");
                builder.add(mCache.getToken(), "token");
                builder.add(phoneNumber, "phoneNumber");
                builder.add(countryCode, "countryCode");
                builder.add(hashKey, "hashKey");
                CommonParams params = new CommonParams(builder);
                call = RestClient.getInstance().generateOTPForLogin(params.getMap());
            }else {
                CommonParams.Builder builder = new CommonParams.Builder();
                builder.add("YOUR_API_KEY", "apiKey");
                builder.add(mCache.getToken(), "token");
                builder.add(StringUtil.encode(phoneNumber), "ab_aa");
                builder.add(StringUtil.encode(countryCode), "ab_bb");
                builder.add(hashKey, "hashKey");

                CommonParams params = new CommonParams(builder);
                call = RestClient.getInstance().generateCode(params.getMap());
            }

            // Both endpoints return the same response type, so one subscription handles either
            // request.
            call.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<FeedbackResponse>() {
                        public void onSubscribe(Disposable d) {}

                        public void onNext(FeedbackResponse feedbackResponse) {
                            if (feedbackResponse.getStatus() == 200) {
                                // the response message carries the new security key
                                securityCode = feedbackResponse.getMessage();
                                // The new code is announced in a dialog; the timer restarted above
                                // already controls when resend is shown again.
                                new CommonDialog(OTPInputActivity.this)
                                        .show(null, "OTP has been sent again to your phone number, please use that to proceed further",
                                                getString(R.string.okay), false, new CommonDialog.SingleButtonCallback() {
                                            @Override
                                            public void onPositiveButtonClick() {
                                            }
                                        });
                            }else {
                                new CommonDialog(OTPInputActivity.this)
                                        .show(null, feedbackResponse.getMessage(), "Okay", false, new CommonDialog.SingleButtonCallback() {
                                            @Override
                                            public void onPositiveButtonClick() {
                                            }
                                        });
                            }
                        }

                        public void onError(Throwable th) {
                            Toast.makeText(OTPInputActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        }

                        public void onComplete() {
                        }
                    });

        }
    }

    /**
     * Registered in onCreate for an app-defined action and not exported, so it only receives
     * broadcasts from inside the app carrying the text in an "sms" extra.
     */
    public final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            String message = intent.getExtras().getString("sms");
            if (message != null && !message.isEmpty()){
                // The first run of six digits is taken even inside a longer number: "Code
                // 12345678" yields "123456", while "Code 482913." yields "482913", which is filled
                // in before continue is pressed.
                Pattern pattern = Pattern.compile("(\\d{6})");
                Matcher matcher = pattern.matcher(message);
                String smsOTP;
                if(matcher.find()){
                    smsOTP = matcher.group(0);  // get substring of your match
                    mEditText.setText(smsOTP);
                    continueView.performClick();
                }
            }
            message = intent.getExtras().getString("sms");
        }
    };

    /**
     * Receives the broadcast Play services sends after startSmsRetriever, and only acts when its
     * status is SUCCESS.
     */
    private BroadcastReceiver smsBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                if (extras == null) {
                    return;
                }

                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS) {
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    // A non-empty message goes through the same six-digit extraction and
                    // auto-submit as the other receiver.
                    if (!TextUtils.isEmpty(message)) {
                        Pattern pattern = Pattern.compile("(\\d{6})");
                        Matcher matcher = pattern.matcher(message);
                        String smsOTP;
                        if(matcher.find()){
                            smsOTP = matcher.group(0);  // get substring of your match
                            mEditText.setText(smsOTP);
                            continueView.performClick();
                        }
                    }else {
                        // An empty message instead asks for RECEIVE_SMS and READ_SMS under request
                        // code 90 when RECEIVE_SMS is not yet granted.
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(OTPInputActivity.this, new String[]{Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS}, 90);
                            return;
                        }
                    }
                }
            }
        }
    };

    public boolean resendClicked = false;

    /**
     * For request code 2, the returned data carries the SMS text under the Play services message
     * key, which then goes through the same six-digit extraction and auto-submit.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2) {

            // Any result other than RESULT_OK only shows a toast.
            if (resultCode == RESULT_OK) {
                // Handle the Intent
                String message = data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                if(message != null && !message.isEmpty()){
                    Pattern pattern = Pattern.compile("(\\d{6})");
                    Matcher matcher = pattern.matcher(message);
                    String smsOTP;
                    if(matcher.find()) {
                        smsOTP = matcher.group(0);  // get substring of your match
                        mEditText.setText(smsOTP);
                        continueView.performClick();
                    }
                }
            } else {
                // The user denied the app the permission
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @SuppressLint("CutPasteId")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpinput);

        // With no extras the four fields keep their defaults (null strings and false).
        if(getIntent().getExtras()!=null) {
            securityCode =getIntent().getExtras().getString("securityCode","");
            phoneNumber =getIntent().getExtras().getString("phoneNumber","");
            countryCode =getIntent().getExtras().getString("countryCode","");
            forgotPassword =getIntent().getExtras().getBoolean("forgotPassword",false);
        }
        mCache = new UserCacheManager(this);
        myUser = mCache.getUser();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        mEditText = findViewById(R.id.et1);
        skipView = findViewById(R.id.tvSkipForNow);
        // The watcher only recolours the continue button; it does not enable or disable it.
        mEditText.addTextChangedListener(new MyTextWatcher(mEditText));
        // Skip returns result code 112 after storing the phone number on the cached user and the
        // skip time in epoch milliseconds.
        skipView.setOnClickListener(v -> {
            myUser.setPhoneNumber(phoneNumber);
            mCache.saveUserData(myUser);
            prefs.edit().putLong("phonenumber_skip_time", System.currentTimeMillis()).apply();
            String tag = AppConstants.TAG;
            setResult(112);
            finish();
        });
        // The keyboard's GO action submits exactly as tapping continue does, including the length
        // check.
        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                continueView.performClick();
                return true;
            }
            return false;
        });

        resendView = (TextView) findViewById(R.id.tvResend);
        timerView = (TextView) findViewById(R.id.tvTimer);
        wrongOtpView = (TextView) findViewById(R.id.tvWrong);
        continueView = (TextView) findViewById(R.id.tvContinue);
        ((TextView) findViewById(R.id.tvPhoneNumber)).setText(CommonUtil.Companion.fromHtml(String.format(getString(R.string.enter_otp)+"<br>"+"<br>"+"<b>+%s %s </b>", new Object[]{countryCode, phoneNumber})));

        // Counts down 30 seconds with a tick every second, and starts as soon as the screen opens.
        countDownTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Skip appears in validation mode only after a resend and after more than five
                // seconds of that countdown: a tick at 27000 ms left hides it, one at 24000 ms
                // shows it.
                if(!forgotPassword) {
                    if (resendClicked && millisUntilFinished < 25000)
                        skipView.setVisibility(View.VISIBLE);
                    else skipView.setVisibility(View.GONE);
                }
                // Locale.ENGLISH keeps the digits ASCII; 9400 ms left truncates to 9 seconds and
                // shows "00:09".
                timerView.setText(String.format(Locale.ENGLISH,"00:%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));
            }

            // When the countdown ends the timer is hidden, resend is offered again, and skip stays
            // visible after a resend in validation mode.
            public void onFinish() {

                timerView.setVisibility(View.GONE);
                resendView.setVisibility(View.VISIBLE);
                if(!forgotPassword && resendClicked)
                    skipView.setVisibility(View.VISIBLE);
            }
        }.start();

        // The timer was just started, so the screen opens with the countdown shown and resend
        // hidden.
        resendView.setVisibility(View.GONE);
        timerView.setVisibility(View.VISIBLE);

        resendView.setOnClickListener(this);
        continueView.setOnClickListener(this);

        // The custom-action receiver is registered as not exported, so only broadcasts from this
        // app reach it.
        IntentFilter intentFilter2 = new IntentFilter("Helo");
        ContextCompat.registerReceiver(this, smsReceiver, intentFilter2, ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Play services sends the retrieved SMS, so the receiver is exported but guarded by its
        // send permission.
        ContextCompat.registerReceiver(this, smsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED);
        // Start listening for SMS Mesage
        SmsRetrieverClient client = SmsRetriever.getClient(this /* context */);
        // Play services listens for one message that contains the app hash and delivers it to
        // smsBroadcastReceiver; the success and failure listeners below do nothing.
        Task<Void> task = client.startSmsRetriever();

        task.addOnSuccessListener(command -> {

        });

        task.addOnFailureListener(e -> {

// Failed to start retriever, inspect Exception for more details
        });

        // Focuses the code field and forces the soft keyboard open, so the user can type straight
        // away.
        mEditText.requestFocus();
        InputMethodManager imgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling stops the ticks from updating views after the activity is gone.
        countDownTimer.cancel();
        // An exception from unregistering is caught and its stack trace printed instead of
        // crashing the teardown.
        try {
            unregisterReceiver(smsReceiver);
            unregisterReceiver(smsBroadcastReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Holds the view it watches and checks that view's id, so only the code field affects the
     * button.
     */
    public final class MyTextWatcher implements TextWatcher {
        public final View view;

        public MyTextWatcher(EditText view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            if (view.getId() == R.id.et1) {
                // Six or more characters turn the button blue, fewer turn it grey; "48291" stays
                // grey and "482913" turns blue.
                if(text.length() >= 6) continueView.setBackgroundResource(R.drawable.btn_common_rounded_corner_blue_4);
                else continueView.setBackgroundResource(R.drawable.btn_common_rounded_corner_grey_4);
            }
        }

    }

}
