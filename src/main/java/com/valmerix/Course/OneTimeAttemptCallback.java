package com.valmerix.Course;

/** A subscriber's "attempt again" from a course: the test opens again when the server allows it, else its reason shows. */
public final class OneTimeAttemptCallback extends com.valmerix.fragment.OneTimeAttemptCallback {
    public OneTimeAttemptCallback(CourseActivity activity, String guid, String quizCourseId, String courseId, String quizId, String params) {
        super(null, quizCourseId, guid, courseId, activity, params);
    }
}
