package com.valmerix.util;

import android.app.Activity;
import android.content.Intent;

import com.valmerix.Course.CourseActivity;
import com.valmerix.activity.TestInstructionsActivity;

/** Opens the app's screens for a piece of content or a person. */
public final class ContentNavigator {
    private ContentNavigator() {
    }

    /** The profile of the user with this id. */
    public static void openProfile(Activity activity, String userId) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.valmerix.ui.activities.NewCompProfileActivity");
        intent.putExtra("user_id", userId);
        activity.startActivity(intent);
    }

    public static void openCourse(Activity activity, String courseId) {
        activity.startActivity(new Intent(activity, CourseActivity.class).putExtra("courseId", courseId));
    }

    /** A quiz opens at its instructions, with the list it was opened from and where it stands in it. */
    public static void openQuiz(Activity activity, String quizId, String quizName, String courseId, String docsVideosList,
            int position, int sourceType, String sourceId) {
        activity.startActivity(new Intent(activity, TestInstructionsActivity.class)
                .putExtra("quizId", quizId)
                .putExtra("quizName", quizName)
                .putExtra("courseId", courseId)
                .putExtra("docsVideosList", docsVideosList)
                .putExtra("position", position)
                .putExtra("sourceType", sourceType)
                .putExtra("sourceId", sourceId));
    }
}
