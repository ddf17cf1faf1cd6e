/*
 * Holds the views of the recommendations page, each stored as given by the constructor. Most
 * sections pair a LinearLayout with a RecyclerView by name: buy together, courses not viewed,
 * popular tests, recommended content, recommended tests and top courses. rvTrendingContent is the
 * one list with no matching LinearLayout field. Beside the sections it keeps shortcut cards for
 * marked, saved, viewed and unattempted items, an add-exam card with its icon and texts, a no-data
 * panel, and a scroll view. Three nested bindings cover the two banners and the weak-topics block.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/** The views of layout fragment_recommended_doc, the documents hub's recommendations page. */
public final class RecommendedDocFragmentBinding {
    public final RelativeLayout rootView;
    public final CardView cvAddExam;
    public final CardView cvDynamicTestOthers;
    public final CardView cvMarkedForReview;
    public final CardView cvSavedVideoDocs;
    public final CardView cvUnAttemptedTest;
    public final CardView cvViewMore1;
    public final CardView cvViewedVideoDocs;
    /**
     * infinityOld is a nested binding, not a view, so the older banner's views are reached through
     * its fields.
     */
    public final InfinityOldBannerBinding infinityOld;
    public final ImageView ivAddExam;
    public final LinearLayout llBuyTogether;
    public final LinearLayout llCourseNotViewed;
    /**
     * llInfinityBanner is typed as InfinityBannerBinding, while the other ll fields are
     * LinearLayouts. Reach its views through that binding.
     */
    public final InfinityBannerBinding llInfinityBanner;
    public final LinearLayout llNoData;
    public final LinearLayout llParent;
    public final LinearLayout llPopularTests;
    public final LinearLayout llRecommendedContent;
    public final LinearLayout llRecommendedTests;
    public final LinearLayout llTopCourses;
    /**
     * llWeakTopics holds a BottomSheetTestOptionsBinding, so the weak-topics block's views come
     * from that binding's fields.
     */
    public final BottomSheetTestOptionsBinding llWeakTopics;
    public final NestedScrollView nScrollView;
    public final RecyclerView rvBuyTogether;
    public final RecyclerView rvCourseNotViwed;
    public final RecyclerView rvPopularTests;
    public final RecyclerView rvRecommendedContent;
    public final RecyclerView rvRecommendedTests;
    public final RecyclerView rvTopCourses;
    public final RecyclerView rvTrendingContent;
    public final TextView tvAddExam;
    public final TextView tvAddExamTitle;
    public final TextView tvPopularTest;
    public final TextView tvViewMore1;
    public final TextView tvViewallBuyTogether;
    public final View view2;

    /**
     * Arguments map one-to-one, in order, onto the 34 fields. Many share a type: seven CardViews,
     * eight LinearLayouts, seven RecyclerViews and five TextViews. A swapped pair therefore
     * compiles and binds the wrong view, with no error until the screen misbehaves.
     */
    public RecommendedDocFragmentBinding(RelativeLayout rootView, CardView cvAddExam, CardView cvDynamicTestOthers, CardView cvMarkedForReview, CardView cvSavedVideoDocs, CardView cvUnAttemptedTest, CardView cvViewMore1, CardView cvViewedVideoDocs, InfinityOldBannerBinding infinityOld, ImageView ivAddExam, LinearLayout llBuyTogether, LinearLayout llCourseNotViewed, InfinityBannerBinding llInfinityBanner, LinearLayout llNoData, LinearLayout llParent, LinearLayout llPopularTests, LinearLayout llRecommendedContent, LinearLayout llRecommendedTests, LinearLayout llTopCourses, BottomSheetTestOptionsBinding llWeakTopics, NestedScrollView nScrollView, RecyclerView rvBuyTogether, RecyclerView rvCourseNotViwed, RecyclerView rvPopularTests, RecyclerView rvRecommendedContent, RecyclerView rvRecommendedTests, RecyclerView rvTopCourses, RecyclerView rvTrendingContent, TextView tvAddExam, TextView tvAddExamTitle, TextView tvPopularTest, TextView tvViewMore1, TextView tvViewallBuyTogether, View view2) {
        this.rootView = rootView;
        this.cvAddExam = cvAddExam;
        this.cvDynamicTestOthers = cvDynamicTestOthers;
        this.cvMarkedForReview = cvMarkedForReview;
        this.cvSavedVideoDocs = cvSavedVideoDocs;
        this.cvUnAttemptedTest = cvUnAttemptedTest;
        this.cvViewMore1 = cvViewMore1;
        this.cvViewedVideoDocs = cvViewedVideoDocs;
        this.infinityOld = infinityOld;
        this.ivAddExam = ivAddExam;
        this.llBuyTogether = llBuyTogether;
        this.llCourseNotViewed = llCourseNotViewed;
        this.llInfinityBanner = llInfinityBanner;
        this.llNoData = llNoData;
        this.llParent = llParent;
        this.llPopularTests = llPopularTests;
        this.llRecommendedContent = llRecommendedContent;
        this.llRecommendedTests = llRecommendedTests;
        this.llTopCourses = llTopCourses;
        this.llWeakTopics = llWeakTopics;
        this.nScrollView = nScrollView;
        this.rvBuyTogether = rvBuyTogether;
        this.rvCourseNotViwed = rvCourseNotViwed;
        this.rvPopularTests = rvPopularTests;
        this.rvRecommendedContent = rvRecommendedContent;
        this.rvRecommendedTests = rvRecommendedTests;
        this.rvTopCourses = rvTopCourses;
        this.rvTrendingContent = rvTrendingContent;
        this.tvAddExam = tvAddExam;
        this.tvAddExamTitle = tvAddExamTitle;
        this.tvPopularTest = tvPopularTest;
        this.tvViewMore1 = tvViewMore1;
        this.tvViewallBuyTogether = tvViewallBuyTogether;
        this.view2 = view2;
    }

    /**
     * Returns the RelativeLayout passed as rootView. Nothing checks that the other views sit
     * inside it.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }
}
