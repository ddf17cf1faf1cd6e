package com.valmerix.activity;

import android.view.View;

import com.valmerix.R;
import com.valmerix.datamodels.CourseDictionary;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's enrolled courses and categories, handed to the screen that asked: the courses of
 * LeaveCourseActivity, or the exams of ChangeAddRemoveClassActivity.
 */
public class EnrolledCoursesCallback implements Callback<CourseDictionary> {
    private final LeaveCourseActivity leaveCourseActivity;
    private final ChangeAddRemoveClassActivity changeClassActivity;
    private final String params;

    public EnrolledCoursesCallback(LeaveCourseActivity activity, LeaveCourseActivity context, String params) {
        this.leaveCourseActivity = activity;
        this.changeClassActivity = null;
        this.params = params;
    }

    public EnrolledCoursesCallback(ChangeAddRemoveClassActivity activity, ChangeAddRemoveClassActivity context, String params) {
        this.leaveCourseActivity = null;
        this.changeClassActivity = activity;
        this.params = params;
    }

    @Override
    public void onResponse(Call<CourseDictionary> call, Response<CourseDictionary> response) {
        CourseDictionary body = response.body();
        if (leaveCourseActivity != null) {
            LeaveCourseActivity a = leaveCourseActivity;
            a.swipeRefreshLayout.setRefreshing(false);
            a.progressWheel.stopSpinning();
            a.progressWheel.setVisibility(View.GONE);
            a.courses.clear();
            if (body != null && body.getEnrolledCourses() != null) {
                a.courses.addAll(body.getEnrolledCourses());
            }
            a.adapter.notifyDataSetChanged();
            if (a.courses.isEmpty()) {
                a.placeholderText.setText(body == null ? R.string.something_went_wrong : R.string.no_enrolled_courses);
            } else {
                a.placeholderLayout.setVisibility(View.GONE);
            }
            return;
        }
        ChangeAddRemoveClassActivity a = changeClassActivity;
        a.categories.clear();
        if (body != null && body.getUserCategoriesOfInterest() != null) {
            a.categories.addAll(body.getUserCategoriesOfInterest());
        }
        a.adapter.visibleCount = Math.min(3, a.categories.size());
        if (a.categories.size() > 3) {
            a.binding.tvViewMoreExam.setVisibility(View.VISIBLE);
            a.binding.tvViewMoreExam.setText("View " + (a.categories.size() - 3)
                    + (a.categories.size() - 3 == 1 ? " more exam" : " more exams"));
        } else {
            a.binding.tvViewMoreExam.setVisibility(View.GONE);
        }
        a.adapter.notifyDataSetChanged();
        if (body != null && a.categories.isEmpty()) {
            a.showJoinExamBottomSheet();
        }
    }

    @Override
    public void onFailure(Call<CourseDictionary> call, Throwable t) {
        if (leaveCourseActivity != null) {
            leaveCourseActivity.swipeRefreshLayout.setRefreshing(false);
            leaveCourseActivity.progressWheel.stopSpinning();
            leaveCourseActivity.placeholderLayout.setVisibility(View.GONE);
            leaveCourseActivity.noInternetLayout.setVisibility(View.VISIBLE);
        }
    }
}
