/*
 * Starts a quiz from a test card. After a network check, it works out whether the logged-in user
 * is enrolled in the test's course, stores that on the fragment, and shows or hides the fragment's
 * button and info layouts. It then fires two independent requests. The first is a one-time-attempt
 * check handled by QuizOneTimeAttemptCallback with the quiz details, and the second is a startQuiz
 * call handled by QuizStartCallback. Both are enqueued back to back, so their callbacks may arrive
 * in either order.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valmerix.datamodels.CourseItem;
import com.valmerix.datamodels.StartQuiz;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;

import java.util.List;

import retrofit2.Call;

public final class QuizStartClickListener implements View.OnClickListener {
    public final QuizFragment fragment;
    public final Test test;

    public QuizStartClickListener(QuizFragment fragment, Test test) {
        this.fragment = fragment;
        this.test = test;
    }

    @Override
    public final void onClick(View v) {
        if (!CommonUtil.Companion.isNetworkConnected(fragment.activity)) {
            com.valmerix.util.NetworkErrorHelper.showNoInternetToast(fragment.activity);
            // Without a connection, the toast is the only effect, and the enrollment flag and
            // layouts stay unchanged.
            return;
        }

        UserCacheManager cacheManager = fragment.userCacheManager;
        String testCourseId = test.getCourseId();
        boolean enrolled;
        if (cacheManager.isLoggedIn()) {
            List<CourseItem> courses = cacheManager.getUserData().getCourseList();
            enrolled = false;
            // Course ids are compared as strings, with each enrolled course's numeric id converted
            // by Long.toString. So course 105 matches a test course id of "105" but not "0105". A
            // null or empty test course id never matches, and a logged-out user is never enrolled.
            for (int i = 0; i < courses.size(); i++) {
                if (testCourseId != null && !testCourseId.isEmpty()
                        && Long.toString(courses.get(i).getCourseId().longValue()).equals(testCourseId)) {
                    enrolled = true;
                }
                if (enrolled) {
                    break;
                }
            }
        } else {
            enrolled = false;
        }
        fragment.isEnrolled = enrolled;

        // When solved equals total, including 0 of 0, both layouts are hidden.
        if (test.getSolvedCount() == test.getTotalCount()) {
            fragment.views.buttonLayout.setVisibility(View.GONE);
            fragment.views.infoLayout.setVisibility(View.GONE);
        } else {
            fragment.views.buttonLayout.setVisibility(View.VISIBLE);
            fragment.views.infoLayout.setVisibility(View.VISIBLE);
        }

        final String quizId = test.getQuizId();
        final String quizguid = test.getQuizGuid();
        final String CourseId = test.getCourseId();
        final String quizType = test.getQuizType();
        final String quizTitle = test.getQuizTitle();
        final String subQuizTitle = test.getSubQuizTitle();
        final String duration = test.getDuration();
        final int questionCount = test.getQuestionCount();
        final int attempts = test.getAttempts();

        CommonParams.Builder builder = new CommonParams.Builder();
        com.valmerix.retrofit2.TokenParamsHelper.addTokenParams(fragment.userCacheManager, builder, "token", "apiKey",
                "YOUR_API_KEY");
        CommonParams params = com.valmerix.retrofit2.ParamsHelper.addAndBuild(builder, "quizId", quizId, builder);

        // Analytics records the quiz id of the one-time-attempt request under the fragment's name.
        Bundle bundle = com.valmerix.retrofit2.ParamsHelper.stringBundle("apiname", "apiCallToCheckOneTimeAttempt");
        bundle.putString("params", "quizId=" + quizId);
        fragment.firebaseAnalytics.logEvent("UnAttemptedTestFragment", bundle);

        Call<com.valmerix.datamodels.OneTimeAttemptResponse> call =
            RestClient.getApiService().checkForOneTimeAttempt(params.getMap());
        call.enqueue(
            new QuizOneTimeAttemptCallback(
                fragment,
                fragment.activity,
                params.toString(),
                quizId,
                CourseId,
                quizguid,
                quizTitle,
                quizType,
                duration,
                attempts,
                questionCount,
                subQuizTitle));

        String strQuizId = test.getQuizId();
        String strQuizguid = test.getQuizGuid();
        String strCourseId = test.getCourseId();
        // A null or empty course id is sent to startQuiz as "-1", while the one-time check above
        // received the raw value in CourseId.
        if (TextUtils.isEmpty(strCourseId)) strCourseId = "-1";

        // The startQuiz request is built on a separate builder, and params is reassigned. The map
        // for the one-time-attempt call was already taken above, so that call keeps its own
        // fields.
        CommonParams.Builder startBuilder = com.valmerix.retrofit2.ParamsBuilderFactory.builderOf("apiKey", "YOUR_API_KEY");
        com.valmerix.retrofit2.TokenParamsHelper.addTokenParams(fragment.userCacheManager, startBuilder, "token", "quizId",
                strQuizId);
        startBuilder.add(strQuizguid, "quizguid");
        params = com.valmerix.retrofit2.ParamsHelper.addAndBuild(startBuilder, "CourseID", strCourseId, startBuilder);
        Call<StartQuiz> callStartQuiz = RestClient.getApiService().startQuiz(params.getMap());
        Activity activity = fragment.activity;
        callStartQuiz.enqueue(new QuizStartCallback(fragment, activity, params.toString()));
    }
}
