/*
 * Holds the already-found views of a popular-test screen: two test lists, a toolbar binding and
 * several labels. It has only fields and a constructor, so the top layout is read from the public
 * rootView field.
 */
package com.valmerix.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The views of layout activity_dynamic_popular_test. */
public final class ActivityDynamicPopularTestBinding {
    public final RelativeLayout rootView;
    public final LinearLayout llOr;
    /**
     * Declared together; in the constructor the course list comes first, then the practice list.
     */
    public final RecyclerView rvCourseTest, rvPracticeTest;
    public final ToolbarBinding toolbar;
    /**
     * Five TextViews share one declaration, and their constructor parameters follow the same
     * order, so matching by position needs care.
     */
    public final TextView tvCourseTitle, tvFromAttemptQuestion, tvPractice, tvPracticeIncorrectQuestion, tvPracticeSaveQuestion;

    /**
     * Stores each argument unchecked; a null stays null until the field is used.
     */
    public ActivityDynamicPopularTestBinding(RelativeLayout rootView, LinearLayout llOr, RecyclerView rvCourseTest,
            RecyclerView rvPracticeTest, ToolbarBinding toolbar, TextView tvCourseTitle, TextView tvFromAttemptQuestion,
            TextView tvPractice, TextView tvPracticeIncorrectQuestion, TextView tvPracticeSaveQuestion) {
        this.rootView = rootView;
        this.llOr = llOr;
        this.rvCourseTest = rvCourseTest;
        this.rvPracticeTest = rvPracticeTest;
        this.toolbar = toolbar;
        this.tvCourseTitle = tvCourseTitle;
        this.tvFromAttemptQuestion = tvFromAttemptQuestion;
        this.tvPractice = tvPractice;
        this.tvPracticeIncorrectQuestion = tvPracticeIncorrectQuestion;
        this.tvPracticeSaveQuestion = tvPracticeSaveQuestion;
    }
}
