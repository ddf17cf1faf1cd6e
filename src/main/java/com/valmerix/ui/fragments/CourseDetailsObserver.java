/*
 * Answers every change of the observed CourseDetailsObject by sending a new course-details
 * request. The request is built from the fragment's session token and the stored course id, not
 * from the observed value. The token decides which endpoint is called, and a CourseDetailsCallback
 * receives the reply.
 */
package com.valmerix.ui.fragments;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

import java.util.Objects;

public final class CourseDetailsObserver implements Observer<CourseDetailsObject> {
    public final ChapterWiseTestsFragment fragment;
    public final String courseId;
    public final Course course;
    public final boolean courseFlag;

    public CourseDetailsObserver(ChapterWiseTestsFragment chapterWiseTestsFragment, String courseId, Course course, boolean courseFlag) {
        this.fragment = chapterWiseTestsFragment;
        this.courseId = courseId;
        this.course = course;
        this.courseFlag = courseFlag;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(CourseDetailsObject response) {
        Objects.toString(response);
        ChapterWiseTestsFragment chapterWiseTestsFragment = this.fragment;
        CommonParams.Builder builder = new CommonParams.Builder();
        // CommonParams.Builder.add takes the value first and the key second.
        builder.add("YOUR_API_KEY", "apiKey");
        // The token is added even when it is empty. Only the endpoint choice below reacts to an
        // empty token.
        builder.add(chapterWiseTestsFragment.sessionManager.getToken(), "token");
        builder.add(courseId, "courseId");
        builder.add("", "lastUpdateDateTime");
        builder.add(Boolean.FALSE, "userTriggered");
        builder.add("", "sourceUrl");
        CommonParams commonParams = new CommonParams(builder);
        // Signed-in users use the full details endpoint, others the logged-out one
        (!TextUtils.isEmpty(chapterWiseTestsFragment.sessionManager.getToken()) ? RestClient.getApiService().getAllCourseDetails(commonParams.toMap()) : RestClient.getApiService().getCourseDetailsLogout(commonParams.toMap())).enqueue(new CourseDetailsCallback(chapterWiseTestsFragment, chapterWiseTestsFragment.requireActivity(), commonParams.toString(), course, courseFlag));
        if (response != null) {
            response.getItems().size();
        }
    }
}
