/*
 * Holds the partner screen's views, passed in by the caller. They include the offer banner and an
 * included banner, the buy-together, packages, top-course and top-educator sections with their
 * lists and view-all texts, a shimmer layout, a placeholder and a watermark. The constructor
 * copies references only, and included layouts arrive as their own binding objects.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/** The views of layout fragment_partner: the partner store's sections. */
public final class FragmentPartnerBinding {
    /**
     * Private and reached through getRoot; the public scrollView is a separate field of the same
     * type.
     */
    private final NestedScrollView root;
    public final LinearLayout cvViewMore1;
    public final ImageView ivIconImage;
    public final LinearLayout layoutOfferBanner;
    /**
     * llBanner, placeholder and watermark are binding objects for included layouts, built by the
     * caller before this one.
     */
    public final BannerBinding llBanner;
    public final LinearLayout llBuyTogether;
    public final LinearLayout llPackages;
    public final LinearLayout llTopCourses;
    public final LinearLayout llTopEducators;
    public final LinearLayout lrShimmer;
    /**
     * Nothing ties scrollView to root; a caller may pass the same NestedScrollView for both or two
     * different ones.
     */
    public final NestedScrollView scrollView;
    public final PlaceHolderBinding placeholder;
    public final RecyclerView rvBuyTogether;
    public final RecyclerView rvStudyPackages;
    public final RecyclerView rvTopCourses;
    public final RecyclerView rvTopEducators;
    public final TextView tvTopCoursesLabel;
    public final TextView tvViewAll4;
    public final TextView tvViewMore1;
    public final TextView tvViewallBuyTogether;
    public final View vTopCourse;
    public final View vTopCourse1;
    public final WatermarkBinding watermark;

    /**
     * Order is alphabetical except that scrollView precedes placeholder. Runs of one type sit
     * together: five LinearLayouts from llBuyTogether, four RecyclerViews and four TextViews. A
     * swap at the call site compiles but binds the wrong view, so keep call sites in this order.
     */
    public FragmentPartnerBinding(NestedScrollView root, LinearLayout cvViewMore1, ImageView ivIconImage,
            LinearLayout layoutOfferBanner, BannerBinding llBanner, LinearLayout llBuyTogether, LinearLayout llPackages,
            LinearLayout llTopCourses, LinearLayout llTopEducators, LinearLayout lrShimmer, NestedScrollView scrollView,
            PlaceHolderBinding placeholder, RecyclerView rvBuyTogether, RecyclerView rvStudyPackages,
            RecyclerView rvTopCourses, RecyclerView rvTopEducators, TextView tvTopCoursesLabel, TextView tvViewAll4,
            TextView tvViewMore1, TextView tvViewallBuyTogether, View vTopCourse, View vTopCourse1,
            WatermarkBinding watermark) {
        this.root = root;
        this.cvViewMore1 = cvViewMore1;
        this.ivIconImage = ivIconImage;
        this.layoutOfferBanner = layoutOfferBanner;
        this.llBanner = llBanner;
        this.llBuyTogether = llBuyTogether;
        this.llPackages = llPackages;
        this.llTopCourses = llTopCourses;
        this.llTopEducators = llTopEducators;
        this.lrShimmer = lrShimmer;
        this.scrollView = scrollView;
        this.placeholder = placeholder;
        this.rvBuyTogether = rvBuyTogether;
        this.rvStudyPackages = rvStudyPackages;
        this.rvTopCourses = rvTopCourses;
        this.rvTopEducators = rvTopEducators;
        this.tvTopCoursesLabel = tvTopCoursesLabel;
        this.tvViewAll4 = tvViewAll4;
        this.tvViewMore1 = tvViewMore1;
        this.tvViewallBuyTogether = tvViewallBuyTogether;
        this.vTopCourse = vTopCourse;
        this.vTopCourse1 = vTopCourse1;
        this.watermark = watermark;
    }

    public NestedScrollView getRoot() {
        return root;
    }
}
