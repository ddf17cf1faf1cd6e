/*
 * Holds the test course screen's views: a proceed row, an "or" row, a chapter test list, a toolbar
 * binding and four labels, all stored once by the constructor.
 */
package com.valmerix.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The views of layout activity_test_course. */
public final class ActivityTestCourseBinding {
    public final RelativeLayout rootView;
    /**
     * cvProceed is typed LinearLayout; it and llOr share one declaration and are passed in that
     * order.
     */
    public final LinearLayout cvProceed, llOr;
    public final RecyclerView rvTestsChapter;
    public final ToolbarBinding toolbar;
    /**
     * Four labels; the constructor takes them in this declared order.
     */
    public final TextView tvFromAttemptQuestion, tvPopularTestTitle, tvPracticeIncorrectQuestion, tvPracticeSaveQuestion;

    public ActivityTestCourseBinding(RelativeLayout rootView, LinearLayout cvProceed, LinearLayout llOr, RecyclerView rvTestsChapter,
            ToolbarBinding toolbar, TextView tvFromAttemptQuestion, TextView tvPopularTestTitle,
            TextView tvPracticeIncorrectQuestion, TextView tvPracticeSaveQuestion) {
        this.rootView = rootView;
        this.cvProceed = cvProceed;
        this.llOr = llOr;
        this.rvTestsChapter = rvTestsChapter;
        this.toolbar = toolbar;
        this.tvFromAttemptQuestion = tvFromAttemptQuestion;
        this.tvPopularTestTitle = tvPopularTestTitle;
        this.tvPracticeIncorrectQuestion = tvPracticeIncorrectQuestion;
        this.tvPracticeSaveQuestion = tvPracticeSaveQuestion;
    }
}
