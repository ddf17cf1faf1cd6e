package com.valmerix.testModule.adapters;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.UserCacheManager;

/** A test's questions as its screen lists them; a question's mark for review is sent for its quiz. */
public class QuizAdapter {
    public final Activity activity;
    public final String quizId;
    public final FirebaseAnalytics firebaseAnalytics;
    public final UserCacheManager userCacheManager;

    public QuizAdapter(Activity activity, String quizId) {
        this.activity = activity;
        this.quizId = quizId;
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        this.userCacheManager = new UserCacheManager(activity);
    }

    /** The server's answer to a mark or unmark: its message. */
    public static class MarkForReviewCallback extends ResponseResolver<FeedbackResponse> {
        public MarkForReviewCallback(Context context, String label, String params) {
            super(context, label, params);
        }

        @Override
        public void success(FeedbackResponse body) {
            Toast.makeText(context, body.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
