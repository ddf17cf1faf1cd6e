package com.valmerix.signin_signup.ui;

import android.content.Intent;

import com.valmerix.activity.OTPInputActivity;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.R;
import com.valmerix.util.ServerErrors;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The answer to an OTP request for phone sign-in: once the code is sent, the OTP screen opens in
 * its sign-in mode with the number and the key of this send; otherwise the reason is shown.
 */
public class OtpLoginObserver implements Observer<FeedbackResponse> {
    private final LoginOtpActivity activity;
    private final String number;
    private final String countryCode;

    public OtpLoginObserver(LoginOtpActivity activity, String number, String countryCode) {
        this.activity = activity;
        this.number = number;
        this.countryCode = countryCode;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(FeedbackResponse response) {
        if (response.getStatus() != 200) {
            showError(response.getMessage());
            return;
        }
        activity.startActivity(new Intent(activity, OTPInputActivity.class)
                .putExtra("phoneNumber", number)
                .putExtra("countryCode", countryCode)
                .putExtra("securityCode", response.getMessage())
                .putExtra("forgotPassword", true));
    }

    @Override
    public void onError(Throwable e) {
        showError(ServerErrors.message(activity, e));
    }

    @Override
    public void onComplete() {
    }

    private void showError(String message) {
        activity.isSubmitting = false;
        new CommonDialog(activity).show(null, message, activity.getString(R.string.okay), false, () -> { });
    }
}
