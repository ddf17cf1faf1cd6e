/*
 * Handles a tap inside the explore bottom sheet. On a tap while the activity's shouldLoadCountries
 * flag is set, it clears the flag and starts an Rx request for the international country list,
 * whose result reaches InternationalCountriesSubscriber on the main thread. Every tap then
 * dismisses the sheet.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class ExploreSheetClickListener implements View.OnClickListener {
    public final JoinNewCourseActivity activity;
    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;

    public ExploreSheetClickListener(JoinNewCourseActivity joinNewCourseActivity, com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet) {
        this.activity = joinNewCourseActivity;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View view) {
        JoinNewCourseActivity joinNewCourseActivity = this.activity;
        // The flag is cleared before the request is sent, so a second tap made while the request
        // is in flight does not start another fetch.
        if (joinNewCourseActivity.shouldLoadCountries) {
            joinNewCourseActivity.shouldLoadCountries = false;
            CommonParams.Builder _builder = new CommonParams.Builder();
            _builder.add(joinNewCourseActivity.userCacheManager.getToken(), "token");
            _builder.add("YOUR_API_KEY", "apiKey");
            CommonParams commonParams = new CommonParams(_builder);
            RestClient.getRxApiService().getInternationalCountries(commonParams.getMap()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new InternationalCountriesSubscriber(joinNewCourseActivity));
        }
        this.bottomSheet.dismiss();
    }
}
