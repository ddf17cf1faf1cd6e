/*
 * Handles the reply to the UpdateUserPhone request on the phone verification screen. A 200 status
 * starts a currency type and symbol fetch and logs a verified event. It also stores the new
 * country code, number and verified flag on the cached user, then finishes the activity with
 * RESULT_OK. Any other status shows an error dialog whose retry and cancel choices go to
 * PhoneRetryCallback.
 */
package com.valmerix.activity;

import com.valmerix.R;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.valmerix.commondialog.AlertDialogBuilder;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class UpdateUserPhoneResolver extends ResponseResolver<FeedbackResponse> {

    /**
     * countryCode and phoneNumber are the values that were sent, kept so success can save them and
     * return them to the caller.
     */
    public final String countryCode;
    public final String phoneNumber;
    public final PhoneVerifyActivity activity;

    public UpdateUserPhoneResolver(PhoneVerifyActivity activity, Activity context, String requestData, String countryCode, String phoneNumber) {
        super(context, true, true,  "UpdateUserPhone", requestData);
        this.activity = activity;
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void success(FeedbackResponse feedbackResponse) {
        PhoneVerifyActivity activity = this.activity;
        // The retry count is reset on every reply that reaches success, whatever its status.
        activity.retryCount = 0;
        if (feedbackResponse.getStatus() == 200) {
            CommonParams.Builder _builder = com.valmerix.retrofit2.ParamsBuilderFactory.builderOf("apiKey", "YOUR_API_KEY");
            CommonParams commonParams = com.valmerix.retrofit2.TokenBuildHelper.buildWithToken(activity.userCacheManager, _builder, "token", _builder);
            RestClient.getRxApiService().getUserCurrencyTypeAndSymbol(commonParams.getMap())
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UserCurrencySubscriber(activity));

            activity.analytics.logEvent("Phone_Number_screen_verified", null);
            // When activity.user is null nothing is saved, but the result intent is still
            // returned.
            if (activity.user != null) {
                activity.user.setCountryCode(countryCode);
                activity.user.setPhoneNumber(phoneNumber);
                activity.user.setPhoneVerified(true);
                activity.userCacheManager.saveUserData(activity.user);
            }
            Intent intent = new Intent();
            // The result carries the number as a Uri of the form code-number; for example,
            // countryCode 91 and phoneNumber 12345 give 91-12345.
            Uri data = Uri.parse(countryCode + "-" + phoneNumber);
            intent.setData(data);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            // PhoneRetryCallback receives this resolver, and with it the sent countryCode and
            // phoneNumber.
            new AlertDialogBuilder(activity)
                    .show(activity.getString(R.string.error),
                            feedbackResponse.getMessage(),
                            activity.getString(R.string.retry),
                            activity.getString(R.string.cancel),
                            false,
                            new PhoneRetryCallback(this));
        }
    }

    @Override
    public final void failure(APIError error) {

    }
}
