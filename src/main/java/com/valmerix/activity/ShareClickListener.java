/*
 * Handles a tap on the test result screen's share control. It logs a share event, shows a loading
 * dialog, then builds request parameters from the activity's user cache, quiz id and stored
 * category, asks the server for a web URL, and leaves the response to ShareResultCallback.
 */
package com.valmerix.activity;

import android.content.SharedPreferences;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.valmerix.customViews.LoadingDialogHelper;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;

public final class ShareClickListener implements View.OnClickListener {
    public final TestResultActivity resultActivity;

    public ShareClickListener(TestResultActivity resultActivity) {
        this.resultActivity = resultActivity;
    }

    @Override
    public void onClick(View view) {
        CommonUtil.Companion.logShareEvent(resultActivity, "Test Result Top");
        TestResultActivity activity = resultActivity;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The dialog stays up until something dismisses it; the activity's onDestroy also
        // dismisses it.
        LoadingDialogHelper.showDialog(activity, "Sharing this test...");
        CommonParams.Builder builder = new CommonParams.Builder();
        com.valmerix.retrofit2.TokenParamsHelper.addTokenParams(activity.userCacheManager, builder, "token", "apiKey",
                "YOUR_API_KEY");
        com.valmerix.util.PrefsAndParamsHelper.addTwoParams(builder, "Id", activity.quizId, 5, "type");
        com.valmerix.retrofit2.ParamsHelper.addUserId(activity.userCacheManager, builder, "userId");
        // Category id and name come from default shared preferences and fall back to the string
        // "0" when they were never stored.
        builder.add(prefs.getString("catId", "0"), "catId");
        builder.add(prefs.getString("catName", "0"), "catName");
        builder.add(36, "linkType");
        CommonParams commonParams = new CommonParams(builder);
        RestClient.getApi()
                .createWebUrl(commonParams.getParams())
                .enqueue(new ShareResultCallback(this, activity, commonParams.toString()));
    }
}
