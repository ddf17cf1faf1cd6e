/*
 * Carries the explore screen's views as found by the caller, among them the add-exam card, two
 * expandable exam lists, five course and category lists, two scroll containers, the empty view,
 * and the join/leave and proceed texts. The constructor only copies its thirty-four arguments into
 * matching final fields. It inflates nothing and checks nothing, so a wrong or null view passed in
 * surfaces only where that field is used. There is no getRoot, so callers read rootView directly.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.util.NonScrollExpandableListView;

/** View binding of fragment_explore_course: the explore screen's category cards, lists and join bar. */
public final class FragmentExploreCourseBinding {
    public final RelativeLayout rootView;
    public final Button btnViewCourses;
    public final CardView cvAddExam;
    public final CardView cvContainer1;
    public final CardView cvContainer2;
    public final CardView cvExploreAllCourses;
    /**
     * NonScrollExpandableListView is this program's own type, so only views of that class or a
     * subclass fit these two fields.
     */
    public final NonScrollExpandableListView elvEntranceExams1;
    public final NonScrollExpandableListView elvEntranceExams2;
    public final ImageView ivAddExam;
    public final ImageView ivClose;
    public final ImageView ivIconImage3;
    public final ImageView ivSearch;
    public final LinearLayout llContainer3;
    public final LinearLayout llEmptyView;
    /**
     * mScroll and mScroll2 are separate fields, and nothing here stops a caller from passing the
     * same NestedScrollView for both.
     */
    public final NestedScrollView mScroll;
    public final NestedScrollView mScroll2;
    public final ProgressBar progressbarsmallnew;
    public final RecyclerView rvCategoryCourses;
    public final RecyclerView rvChildCategories;
    public final RecyclerView rvEnrolledCourses;
    public final RecyclerView rvMainCategories;
    public final RecyclerView rvSubCategories;
    /**
     * separator and view2 are typed as plain View, so any widget can be passed, and only View
     * methods are reachable without a cast.
     */
    public final View separator;
    public final TextView tvAddExam;
    public final TextView tvAddExamTitle;
    public final TextView tvCategory1;
    public final TextView tvCategory2;
    public final TextView tvCategoryName3;
    public final TextView tvEnrollHeader;
    public final TextView tvExploreAllCourses;
    public final TextView tvJoinLeave;
    public final TextView tvProceed;
    public final TextView tvWelcomeBack;
    public final View view2;

    /**
     * Parameters follow the fields, alphabetical by name after rootView. Runs of one type sit side
     * by side: four ImageViews, five RecyclerViews, and ten TextViews from tvAddExam on. Swapping
     * two of them at a call site still compiles but binds the wrong views, so keep call sites in
     * this exact order.
     */
    public FragmentExploreCourseBinding(RelativeLayout rootView, Button btnViewCourses, CardView cvAddExam,
            CardView cvContainer1, CardView cvContainer2, CardView cvExploreAllCourses,
            NonScrollExpandableListView elvEntranceExams1, NonScrollExpandableListView elvEntranceExams2,
            ImageView ivAddExam, ImageView ivClose, ImageView ivIconImage3, ImageView ivSearch,
            LinearLayout llContainer3, LinearLayout llEmptyView, NestedScrollView mScroll, NestedScrollView mScroll2,
            ProgressBar progressbarsmallnew, RecyclerView rvCategoryCourses, RecyclerView rvChildCategories,
            RecyclerView rvEnrolledCourses, RecyclerView rvMainCategories, RecyclerView rvSubCategories, View separator,
            TextView tvAddExam, TextView tvAddExamTitle, TextView tvCategory1, TextView tvCategory2,
            TextView tvCategoryName3, TextView tvEnrollHeader, TextView tvExploreAllCourses, TextView tvJoinLeave,
            TextView tvProceed, TextView tvWelcomeBack, View view2) {
        // Each assignment copies a reference only; the views stay in their layout, and this object
        // adds no listeners or state of its own.
        this.rootView = rootView;
        this.btnViewCourses = btnViewCourses;
        this.cvAddExam = cvAddExam;
        this.cvContainer1 = cvContainer1;
        this.cvContainer2 = cvContainer2;
        this.cvExploreAllCourses = cvExploreAllCourses;
        this.elvEntranceExams1 = elvEntranceExams1;
        this.elvEntranceExams2 = elvEntranceExams2;
        this.ivAddExam = ivAddExam;
        this.ivClose = ivClose;
        this.ivIconImage3 = ivIconImage3;
        this.ivSearch = ivSearch;
        this.llContainer3 = llContainer3;
        this.llEmptyView = llEmptyView;
        this.mScroll = mScroll;
        this.mScroll2 = mScroll2;
        this.progressbarsmallnew = progressbarsmallnew;
        this.rvCategoryCourses = rvCategoryCourses;
        this.rvChildCategories = rvChildCategories;
        this.rvEnrolledCourses = rvEnrolledCourses;
        this.rvMainCategories = rvMainCategories;
        this.rvSubCategories = rvSubCategories;
        this.separator = separator;
        this.tvAddExam = tvAddExam;
        this.tvAddExamTitle = tvAddExamTitle;
        this.tvCategory1 = tvCategory1;
        this.tvCategory2 = tvCategory2;
        this.tvCategoryName3 = tvCategoryName3;
        this.tvEnrollHeader = tvEnrollHeader;
        this.tvExploreAllCourses = tvExploreAllCourses;
        this.tvJoinLeave = tvJoinLeave;
        this.tvProceed = tvProceed;
        this.tvWelcomeBack = tvWelcomeBack;
        this.view2 = view2;
    }
}
