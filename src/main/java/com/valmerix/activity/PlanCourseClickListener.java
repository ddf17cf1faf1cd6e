/*
 * Reacts to a tap on a bundle in the subscription screen's course filter list. It logs the click
 * and requests the course list for the tapped bundle, together with the main bundle and main
 * category. It then marks the tapped row as selected in BundleCourseAdapter. The Rx result reaches
 * CourseListSubscriber on the main thread.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.adapter.BundleCourseAdapter;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class PlanCourseClickListener implements ItemClickCallback {
    public final SubscriptionPaymentActivity_Depricated activity;

    public PlanCourseClickListener(SubscriptionPaymentActivity_Depricated subscriptionPaymentActivity_Depricated) {
        this.activity = subscriptionPaymentActivity_Depricated;
    }

    @Override
    public final void onItemClick(int i, View view) {
        // A position of -1 is ignored; any other value is used as an index into courseFilters.
        if (i != -1) {
            SubscriptionPaymentActivity_Depricated subscriptionPaymentActivity_Depricated = this.activity;
            subscriptionPaymentActivity_Depricated.firebaseAnalytics.logEvent("Sub_include_courses_crs_click", null);
            Integer bundleId = subscriptionPaymentActivity_Depricated.courseFilters.get(i).getBundleId();
            CommonParams.Builder builder = new CommonParams.Builder();
            com.valmerix.retrofit2.TokenParamsHelper.addTokenParams(subscriptionPaymentActivity_Depricated.userCacheManager, builder, "token", "apiKey", "YOUR_API_KEY");
            builder.add(bundleId, "bundleId");
            builder.add(subscriptionPaymentActivity_Depricated.mainBundleId, "bundleId_main");
            CommonParams commonParams = com.valmerix.retrofit2.ParamsHelper.addAndBuild(builder, "cat_id_main", subscriptionPaymentActivity_Depricated.mainCatId, builder);
            RestClient.getRxApiService().getCourseListWithBundleId(commonParams.getMap()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CourseListSubscriber(subscriptionPaymentActivity_Depricated));
            BundleCourseAdapter bundleCourseAdapter = this.activity.bundleCourseAdapter;
            // Selection is updated right after subscribing, without waiting for the response, and
            // notifyDataSetChanged redraws every row so the previously selected row is redrawn
            // too.
            bundleCourseAdapter.selectedPosition = i;
            bundleCourseAdapter.notifyDataSetChanged();
        }
    }
}
