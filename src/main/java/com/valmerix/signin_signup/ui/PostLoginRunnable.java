/*
 * Starts the follow-up work once a login has produced a user token. It records device info for
 * that token, then fires two independent requests, one for shared preferences and one for chapter
 * percentages. Both are sent on the io scheduler and deliver their results on the main thread to
 * observers bound to the holder's login activity, so neither depends on the other finishing first.
 */
package com.valmerix.signin_signup.ui;

import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class PostLoginRunnable implements Runnable {
    public final UserData userProfile;
    public final LoginHolder activity;

    public PostLoginRunnable(LoginHolder activity, UserData userProfile) {
        this.activity = activity;
        this.userProfile = userProfile;
    }

    @Override
    public final void run() {
        // Device info is recorded before either request is subscribed.
        CommonUtil.companion.insertDeviceInfo(activity.loginActivity, userProfile.getToken());

        LoginActivity loginActivity = activity.loginActivity;
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userProfile.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().getSharedPreferences(params.asMap())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SharedPreferencesObserver(loginActivity));

        CommonParams.Builder chapterBuilder = com.valmerix.retrofit2.ParamsHelper.builderOf("token", userProfile.getToken(), "apiKey",
                "YOUR_API_KEY");
        // The chapter request reuses the token and apiKey pair and adds an empty "chapterdata"
        // entry.
        CommonParams chapterParams = com.valmerix.retrofit2.ParamsHelper.addAndBuild(chapterBuilder, "chapterdata", "", chapterBuilder);
        RestClient.getApiService().getChapterPercentage(chapterParams.asMap())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChapterPercentageObserver(loginActivity));
    }
}
