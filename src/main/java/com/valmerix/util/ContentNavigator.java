package com.valmerix.util;

import android.app.Activity;
import android.content.Intent;

import com.valmerix.Course.CourseActivity;
import com.valmerix.activity.TestInstructionsActivity;

/** Opens a piece of content by its kind: a course, a quiz. */
public final class ContentNavigator {
    private ContentNavigator() {
    }

    public static void openCourse(Activity activity, String courseId) {
        activity.startActivity(new Intent(activity, CourseActivity.class).putExtra("courseId", courseId));
    }

    /** A quiz opens at its instructions, with the list it was opened from and where it stands in it. */
    public static void openQuiz(Activity activity, String quizId, String quizName, String courseId, String docsVideosList,
            int position, int sourceType, String sourceId) {
        activity.startActivity(new Intent(activity, TestInstructionsActivity.class)
                .putExtra("quizId", quizId)
                .putExtra("courseId", courseId)
                .putExtra("docsVideosList", docsVideosList)
                .putExtra("position", position)
                .putExtra("sourceType", sourceType)
                .putExtra("sourceId", sourceId));
    }
}
