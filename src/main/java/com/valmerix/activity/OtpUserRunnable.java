/*
 * Given the OTP screen and a user's data, records device info for the user's token and then fires
 * two independent Rx requests that use that token and apiKey. One fetches the user's shared
 * preferences for SharedPreferencesSubscriber. The other fetches chapter percentages for
 * ChapterPercentageSubscriber. Both run on the io scheduler and deliver on the main thread, in no
 * fixed order relative to each other.
 */
package com.valmerix.activity;

import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class OtpUserRunnable implements Runnable {
    public final OtpInputContext otpContext;
    public final UserData userData;

    public OtpUserRunnable(OtpInputContext otpInputContext, UserData userData) {
        this.otpContext = otpInputContext;
        this.userData = userData;
    }

    @Override
    public final void run() {
        // Device info is inserted before either request is built; this$0 is the OTPInputActivity
        // that both subscribers receive.
        CommonUtil.Companion.insertDeviceInfo(this.otpContext.this$0, this.userData.getToken());
        OTPInputActivity oTPInputActivity = this.otpContext.this$0;
        UserData userData = this.userData;
        CommonParams.Builder _builder = new CommonParams.Builder();
        _builder.add(userData.getToken(), "token");
        _builder.add("YOUR_API_KEY", "apiKey");
        CommonParams commonParams = new CommonParams(_builder);
        RestClient.getRxApiService().getSharedPreferences(commonParams.getMap()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SharedPreferencesSubscriber(oTPInputActivity));
        OTPInputActivity oTPInputActivity2 = this.otpContext.this$0;
        UserData userData2 = this.userData;
        // The second request adds a chapterdata key with an empty value on top of token and
        // apiKey.
        CommonParams.Builder builder = com.valmerix.retrofit2.ParamsHelper.builderOf("token", userData2.getToken(), "apiKey", "YOUR_API_KEY");
        CommonParams commonParams2 = com.valmerix.retrofit2.ParamsHelper.addAndBuild(builder, "chapterdata", "", builder);
        RestClient.getRxApiService().getChapterPercentage(commonParams2.getMap()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ChapterPercentageSubscriber(oTPInputActivity2));
    }
}
