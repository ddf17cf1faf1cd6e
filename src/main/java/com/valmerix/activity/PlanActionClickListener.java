/*
 * Handles taps on the join-course footer button, choosing the action from the activity's
 * footerAction. A value of 1 logs an event and calls addExam with the stored category and course.
 * A value of 2 logs an event, shows a loading dialog and requests subscription details for the
 * category. Any other value does nothing.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.customViews.LoadingDialogHelper;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

public final class PlanActionClickListener implements View.OnClickListener {
    public final JoinCourseContext joinCourseContext;

    public PlanActionClickListener(JoinCourseContext joinCourseContext) {
        this.joinCourseContext = joinCourseContext;
    }

    @Override
    public final void onClick(View view) {
        JoinCourseContext joinCourseContext = this.joinCourseContext;
        // joinCourseContext.this$0 is the activity whose fields are read; both locals refer to it.
        JoinNewCourseActivity joinNewCourseActivity = joinCourseContext.this$0;
        int i = joinNewCourseActivity.footerAction;
        JoinNewCourseActivity joinNewCourseActivity2 = joinCourseContext.this$0;
        if (i == 1) {
            joinNewCourseActivity.firebaseAnalytics.logEvent("ExploreScr_ftr_addExam_click", null);
            joinNewCourseActivity2.addExam(joinNewCourseActivity2.catId, joinNewCourseActivity2.courseId, joinNewCourseActivity2.catName, joinNewCourseActivity2.courseName);
        } else if (i == 2) {
            joinNewCourseActivity.firebaseAnalytics.logEvent("ExploreScr_ftr_viewPlan_click", null);
            String str = joinNewCourseActivity2.catName;
            String str2 = joinNewCourseActivity2.subscriptionSource;
            LoadingDialogHelper.showLoading(joinNewCourseActivity2, "Loading");
            CommonParams.Builder builder = new CommonParams.Builder();
            com.valmerix.retrofit2.TokenParamsHelper.addTokenParams(joinNewCourseActivity2.userCacheManager, builder, "token", "apiKey", "YOUR_API_KEY");
            builder.add(str, "catname");
            // bundleid and course are sent as empty strings, so only catname and catid carry
            // values.
            builder.add("", "bundleid");
            builder.add("", "course");
            CommonParams commonParams = com.valmerix.retrofit2.ParamsHelper.addAndBuild(builder, "catid", joinNewCourseActivity2.catId, builder);
            // The loading dialog shown above is not dismissed in this class; subscriptionSource
            // and the request description are handed to SubscriptionDetailsCallback.
            RestClient.getApiService().getSubscriptionDetails(commonParams.getMap()).enqueue(new SubscriptionDetailsCallback(joinNewCourseActivity2, joinNewCourseActivity2, commonParams.toString(), str2));
        }
    }
}
