/*
 * Handles the server's answer to enrolling in the picked courses; the resolver is built with the
 * label "EnrollMultipleCourses" and the caller's params. On success the fragment's selection is
 * emptied and its courses are marked loaded. On error both runnables posted on the fragment's
 * handlers are cancelled, the progress dialog closes, and the message is shown.
 */
package com.valmerix.fragment;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonResponse;
import com.valmerix.retrofit2.ResponseResolver;

/** The server has enrolled the user in the picked courses: the delayed end of the set-up dialog may run. */
public final class EnrollCoursesCallback extends ResponseResolver<CommonResponse> {
    private final ExploreCourseFragment fragment;

    public EnrollCoursesCallback(ExploreCourseFragment fragment, FragmentActivity activity, String params) {
        super(activity, "EnrollMultipleCourses", params);
        this.fragment = fragment;
    }

    @Override
    public void success(CommonResponse body) {
        // Emptying the set means later course pages start unmarked, because
        // ExploreCoursesPageObserver marks items from selectedCourseIds.
        fragment.selectedCourseIds.clear();
        fragment.coursesLoaded = true;
        // Only a JoinNewCourseActivity host trims its remaining categories; any other host skips
        // this step.
        if (fragment.getActivity() instanceof JoinNewCourseActivity) {
            ((JoinNewCourseActivity) fragment.getActivity()).removeLeftCategories();
        }
    }

    @Override
    public void onError(APIError error) {
        // Removing both runnables stops the delayed finish and its timeout from firing after the
        // enrolment failed.
        fragment.handler.removeCallbacks(fragment.enrollRunnable);
        fragment.timeoutHandler.removeCallbacks(fragment.enrollTimeoutRunnable);
        ProgressDialogHelper.dismiss();
        // requireActivity throws once the fragment is detached, so the toast is skipped then.
        if (fragment.isAdded()) {
            Toast.makeText(fragment.requireActivity(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
