/*
 * Serves one enrolled-courses reply to one of three screens, chosen by the constructor used. The
 * two activity constructors delegate with a null fragment and then set their own field, so
 * onResponse and onFailure test those fields first. They fall through to the documents-tab
 * fragment only when both are null. For the fragment, the reply is saved to shared preferences as
 * JSON, a default category is picked if none is set, and the adapter is refilled with that
 * category's courses.
 */
package com.valmerix.activity;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.valmerix.R;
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
 * LeaveCourseActivity gets the courses, ChangeAddRemoveClassActivity the exams.
 */
public class EnrolledCoursesCallback implements Callback<CourseDictionary> {
    private final AllDocsOfCourses fragment;
    private final FragmentActivity activity;
    private final String params;
    /**
     * At most one of these two fields is set, by its constructor, and it decides which branch
     * handles the reply.
     */
    private LeaveCourseActivity leaveCourseActivity;
    private ChangeAddRemoveClassActivity changeClassActivity;

    public EnrolledCoursesCallback(LeaveCourseActivity activity, LeaveCourseActivity context, String params) {
        this(null, activity, params, null);
        this.leaveCourseActivity = activity;
    }

    public EnrolledCoursesCallback(ChangeAddRemoveClassActivity activity, ChangeAddRemoveClassActivity context, String params) {
        this(null, activity, params, null);
        this.changeClassActivity = activity;
    }

    /**
     * Used directly by the documents tab; params is kept to be sent along with error feedback.
     */
    public EnrolledCoursesCallback(AllDocsOfCourses fragment, FragmentActivity activity, String params, CommonParams commonParams) {
        this.fragment = fragment;
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onResponse(Call<CourseDictionary> call, Response<CourseDictionary> response) {
        // Retrofit's body() is null for an unsuccessful HTTP reply, and each branch below handles
        // null itself.
        CourseDictionary dictionary = response.body();
        if (leaveCourseActivity != null) {
            showCourses(leaveCourseActivity, dictionary);
            return;
        }
        if (changeClassActivity != null) {
            showExams(changeClassActivity, dictionary);
            return;
        }
        FragmentRecommendedTestBinding binding = fragment.getBinding();
        // Drops the reply when there is no binding to update.
        if (activity == null || binding == null) {
            return;
        }
        if (dictionary == null) {
            CommonUtil.sendErrorFeedback(activity, String.valueOf(response.code()), "", "getEnrolledCourses", params);
            fragment.showEmptyState(true);
            return;
        }
        // Null lists become empty ones, so the saves below write [] and the category check can
        // call isEmpty.
        List<Course> courses = dictionary.getEnrolledCourses() == null ? new ArrayList<>() : dictionary.getEnrolledCourses();
        List<CourseDictionary.UserCategoriesOfInterest> categories = dictionary.getUserCategoriesOfInterest() == null
                ? new ArrayList<>() : dictionary.getUserCategoriesOfInterest();
        // apply writes in the background; the keys enrolled_course and userCategoriesOfInterest
        // hold the two lists as JSON.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("enrolled_course", new Gson().toJson(courses))
                .putString("userCategoriesOfInterest", new Gson().toJson(categories))
                .apply();
        // A default is set only while none exists. Example: categories [A, B] with an empty
        // default make A the default and the selected category, and set the title to "A package".
        if (fragment.getDefaultCategoryId().isEmpty() && !categories.isEmpty()) {
            fragment.setDefaultCategoryId(categories.get(0).getCategoryId());
            fragment.setSelectedCategoryId(categories.get(0).getCategoryId());
            fragment.setSelectedCategoryName(categories.get(0).getCategoryName());
            binding.tvAddExamTitle.setText(categories.get(0).getCategoryName() + " package");
        }
        // Filters a copy of the courses by the default category, which stays empty when the user
        // follows no category.
        fragment.setCourseList(AllDocsOfCourses.filterCoursesByCategory(fragment.getDefaultCategoryId(), new ArrayList<>(courses)));
        fragment.getDocsAdapter().setCourses(fragment.getCourseList());
        fragment.getDocsAdapter().setTotalCount(fragment.getCourseList().size());
        fragment.getDocsAdapter().notifyDataSetChanged();
        binding.shimmerLayout.stopShimmer();
        binding.shimmerLayout.setVisibility(View.GONE);
        // The empty state shows both when there are no courses at all and when none belongs to the
        // chosen category.
        if (fragment.getCourseList().isEmpty()) {
            fragment.showEmptyState(true);
        }
    }

    /**
     * Stops both loading indicators and refills the list. An empty result shows a placeholder
     * message whose wording tells a failed reply (null body) apart from having no enrolments.
     */
    private static void showCourses(LeaveCourseActivity a, CourseDictionary body) {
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
    }

    private static void showExams(ChangeAddRemoveClassActivity a, CourseDictionary body) {
        a.categories.clear();
        if (body != null && body.getUserCategoriesOfInterest() != null) {
            a.categories.addAll(body.getUserCategoriesOfInterest());
        }
        // Shows at most three exams. For example, 5 categories give visibleCount 3 and "View 2
        // more exams", and 4 give "View 1 more exam".
        a.adapter.visibleCount = Math.min(3, a.categories.size());
        if (a.categories.size() > 3) {
            int more = a.categories.size() - 3;
            a.binding.tvViewMoreExam.setVisibility(View.VISIBLE);
            a.binding.tvViewMoreExam.setText("View " + more + (more == 1 ? " more exam" : " more exams"));
        } else {
            a.binding.tvViewMoreExam.setVisibility(View.GONE);
        }
        a.adapter.notifyDataSetChanged();
        // Only a real reply with no exams opens the join sheet; a null body never does, so a
        // failed request does not prompt the user.
        if (body != null && a.categories.isEmpty()) {
            a.showJoinExamBottomSheet();
        }
    }

    @Override
    public void onFailure(Call<CourseDictionary> call, Throwable t) {
        // The leave-course screen replaces its placeholder with the no-internet view on any
        // failure.
        if (leaveCourseActivity != null) {
            leaveCourseActivity.swipeRefreshLayout.setRefreshing(false);
            leaveCourseActivity.progressWheel.stopSpinning();
            leaveCourseActivity.placeholderLayout.setVisibility(View.GONE);
            leaveCourseActivity.noInternetLayout.setVisibility(View.VISIBLE);
            return;
        }
        // The class-change screen keeps its current list on failure.
        if (changeClassActivity != null) {
            return;
        }
        if (fragment.getBinding() != null) {
            fragment.getBinding().shimmerLayout.setVisibility(View.GONE);
        }
        fragment.showEmptyState(true);
    }
}
