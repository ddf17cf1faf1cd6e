/*
 * Loads all of the user's incorrect questions for IncorrectQuestionsFragment. It shows a progress
 * loader on the fragment's activity and sends a getAllIncorrectQuestions request with the token
 * and api key. The response goes to IncorrectQuestionsCallback together with a new, empty list.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.View;

import com.valmerix.customViews.ProgressLoader;
import com.valmerix.datamodels.MarkedReviewResponse;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

import retrofit2.Call;

public final class IncorrectQuestionsClickListener implements View.OnClickListener {
    public final IncorrectQuestionsFragment parent;

    public IncorrectQuestionsClickListener(IncorrectQuestionsFragment incorrectQuestionsFragment) {
        this.parent = incorrectQuestionsFragment;
    }

    @Override
    public final void onClick(View v) {
        IncorrectQuestionsFragment parent = this.parent;
        Activity activity = parent.context;
        // This method never dismisses the loader it shows here.
        ProgressLoader.show(activity);
        // A new UserCacheManager is created from the activity on every click, only to read the
        // token.
        UserCacheManager userCacheManager = new UserCacheManager(activity);
        ArrayList arrayList = new ArrayList<>();
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        CommonParams params = new CommonParams(builder);
        Call<MarkedReviewResponse> allIncorrectQuestions = RestClient.getApiService().getAllIncorrectQuestions(params.getMap());
        String paramsString = params.toString();
        // The list is created for each click, so every request hands the callback a fresh, empty
        // list.
        allIncorrectQuestions.enqueue(new IncorrectQuestionsCallback(parent, activity, paramsString, arrayList));
    }
}
