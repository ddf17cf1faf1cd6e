package com.valmerix.activity;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.valmerix.databinding.FragmentRecommendedTestBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to an enrolled-courses request. On the documents tab (AllDocsOfCourses) the courses
 * and categories are kept for the next opening, and the tab lists the courses of its category
 * (the first category the user follows when none is chosen yet), or says that there are none.
 */
public class EnrolledCoursesCallback implements Callback<CourseDictionary> {
    private final AllDocsOfCourses fragment;
    private final FragmentActivity activity;
    private final String params;

    public EnrolledCoursesCallback(AllDocsOfCourses fragment, FragmentActivity activity, String params, CommonParams commonParams) {
        this.fragment = fragment;
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onResponse(Call<CourseDictionary> call, Response<CourseDictionary> response) {
        CourseDictionary dictionary = response.body();
        FragmentRecommendedTestBinding binding = fragment.getBinding();
        if (activity == null || binding == null) {
            return;
        }
        if (dictionary == null) {
            CommonUtil.sendErrorFeedback(activity, String.valueOf(response.code()), "", "getEnrolledCourses", params);
            fragment.showEmptyState(true);
            return;
        }
        List<Course> courses = dictionary.getEnrolledCourses() == null ? new ArrayList<>() : dictionary.getEnrolledCourses();
        List<CourseDictionary.UserCategoriesOfInterest> categories = dictionary.getUserCategoriesOfInterest() == null
                ? new ArrayList<>() : dictionary.getUserCategoriesOfInterest();
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("enrolled_course", new Gson().toJson(courses))
                .putString("userCategoriesOfInterest", new Gson().toJson(categories))
                .apply();
        if (fragment.getDefaultCategoryId().isEmpty() && !categories.isEmpty()) {
            fragment.setDefaultCategoryId(categories.get(0).getCategoryId());
            fragment.setSelectedCategoryId(categories.get(0).getCategoryId());
            fragment.setSelectedCategoryName(categories.get(0).getCategoryName());
            binding.tvAddExamTitle.setText(categories.get(0).getCategoryName() + " package");
        }
        fragment.setCourseList(AllDocsOfCourses.filterCoursesByCategory(fragment.getDefaultCategoryId(), new ArrayList<>(courses)));
        fragment.getDocsAdapter().setCourses(fragment.getCourseList());
        fragment.getDocsAdapter().setTotalCount(fragment.getCourseList().size());
        fragment.getDocsAdapter().notifyDataSetChanged();
        binding.shimmerLayout.stopShimmer();
        binding.shimmerLayout.setVisibility(View.GONE);
        if (fragment.getCourseList().isEmpty()) {
            fragment.showEmptyState(true);
        }
    }

    @Override
    public void onFailure(Call<CourseDictionary> call, Throwable t) {
        if (fragment.getBinding() != null) {
            fragment.getBinding().shimmerLayout.setVisibility(View.GONE);
        }
        fragment.showEmptyState(true);
    }
}
