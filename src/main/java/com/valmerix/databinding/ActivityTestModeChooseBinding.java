/*
 * Holds the test mode chooser's views: text for the test name, time, marks and question count, a
 * start label, a practice radio button and shimmer placeholders. The constructor stores them as
 * given, and getRoot returns the root LinearLayout.
 */
package com.valmerix.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;

/** The views of layout activity_test_mode_choose. */
public final class ActivityTestModeChooseBinding {
    public final LinearLayout rootView;
    public final ImageView ivDecide;
    public final LinearLayout lrQuestionTimeShimmer;
    public final LinearLayout lrTestDetail;
    public final RadioButton rbPractice;
    public final TextView tvStartQuiz;
    public final TextView tvTestName;
    public final TextView tvTime;
    public final TextView tvTotalMarks;
    public final TextView tvTotalQuestions;
    /**
     * Typed as the shimmer container, so shimmer start and stop calls can be made on it directly.
     */
    public final ShimmerFrameLayout vStartQuizShimmer;

    /**
     * Five TextViews run in a row from tvStartQuiz to tvTotalQuestions, so only their position
     * keeps them apart.
     */
    public ActivityTestModeChooseBinding(LinearLayout rootView, ImageView ivDecide, LinearLayout lrQuestionTimeShimmer,
            LinearLayout lrTestDetail, RadioButton rbPractice, TextView tvStartQuiz, TextView tvTestName, TextView tvTime,
            TextView tvTotalMarks, TextView tvTotalQuestions, ShimmerFrameLayout vStartQuizShimmer) {
        this.rootView = rootView;
        this.ivDecide = ivDecide;
        this.lrQuestionTimeShimmer = lrQuestionTimeShimmer;
        this.lrTestDetail = lrTestDetail;
        this.rbPractice = rbPractice;
        this.tvStartQuiz = tvStartQuiz;
        this.tvTestName = tvTestName;
        this.tvTime = tvTime;
        this.tvTotalMarks = tvTotalMarks;
        this.tvTotalQuestions = tvTotalQuestions;
        this.vStartQuizShimmer = vStartQuizShimmer;
    }

    /**
     * Returns the stored root without widening it, so LinearLayout methods stay available.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
