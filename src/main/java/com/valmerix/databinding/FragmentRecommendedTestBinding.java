/*
 * Serves two layouts with one set of fields. The public constructor takes the recommended tests
 * page's views from the caller, while bind runs the private constructor, which finds the documents
 * tab's views under a given root. Final fields must be assigned on every path, so each constructor
 * nulls every field it does not fill; only root and tvQuotes are set on both. A caller must read
 * only the fields of the layout it built from.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valmerix.R;

/**
 * The views of layout allcourse_doc_vid_fragment (the documents tab of a category's courses), and
 * of fragment_recommended_test (the recommended tests page), each filled by its own constructor.
 */
public final class FragmentRecommendedTestBinding {
    /**
     * Set by both constructors, so getRoot works for either layout.
     */
    public final View root;
    public final NestedScrollView nsvScroller;
    public final CardView cvAddExam;
    public final ImageView ivAddExam;
    public final TextView tvAddExamTitle;
    public final TextView tvAddExam;
    public final RecyclerView rvCourseCategories;
    public final ShimmerFrameLayout shimmerLayout;
    /**
     * The other field both constructors fill: the public one receives it as an argument, and bind
     * looks it up by id.
     */
    public final TextView tvQuotes;
    public final RecyclerView rvRecommendedContent;
    public final RecyclerView rvContent;
    public final ProgressBar progressBArr;
    public final LayoutNoDataBinding nodataView;
    public final ImageView ivBlurred;
    public final RelativeLayout rootView;
    /**
     * These grouped fields come only from the public constructor and are null after bind.
     */
    public final CardView cvDynamicTestOthers, cvMarkedForReview, cvUnAttemptedTest;
    public final LinearLayout llContentLayout, llNoData, llPopularTests, llRecommendedTests, lrShimmerLayout;
    public final InfinityBannerBinding llInfinityBanner;
    public final PlaceHolderBinding llPlaceHolder;
    public final RecyclerView rvPopularTests, rvRecommendedTests;
    public final TextView tvPopularTest;

    /**
     * Parameter order differs from field order and places several views of one type next to each
     * other. Match call sites to this list exactly, since a swap still compiles.
     */
    public FragmentRecommendedTestBinding(RelativeLayout rootView, CardView cvDynamicTestOthers, CardView cvMarkedForReview,
            CardView cvUnAttemptedTest, LinearLayout llContentLayout, InfinityBannerBinding llInfinityBanner, LinearLayout llNoData,
            PlaceHolderBinding llPlaceHolder, LinearLayout llPopularTests, LinearLayout llRecommendedTests,
            LinearLayout lrShimmerLayout, RecyclerView rvPopularTests, RecyclerView rvRecommendedTests, TextView tvPopularTest,
            TextView tvQuotes) {
        // The chained assignment stores the one layout in both root and rootView.
        this.root = this.rootView = rootView;
        this.cvDynamicTestOthers = cvDynamicTestOthers;
        this.cvMarkedForReview = cvMarkedForReview;
        this.cvUnAttemptedTest = cvUnAttemptedTest;
        this.llContentLayout = llContentLayout;
        this.llInfinityBanner = llInfinityBanner;
        this.llNoData = llNoData;
        this.llPlaceHolder = llPlaceHolder;
        this.llPopularTests = llPopularTests;
        this.llRecommendedTests = llRecommendedTests;
        this.lrShimmerLayout = lrShimmerLayout;
        this.rvPopularTests = rvPopularTests;
        this.rvRecommendedTests = rvRecommendedTests;
        this.tvPopularTest = tvPopularTest;
        this.tvQuotes = tvQuotes;
        // None of these views belong to this path, so they are set to null rather than looked up.
        nsvScroller = null;
        cvAddExam = null;
        ivAddExam = ivBlurred = null;
        tvAddExamTitle = tvAddExam = null;
        rvCourseCategories = rvRecommendedContent = rvContent = null;
        shimmerLayout = null;
        progressBArr = null;
        nodataView = null;
    }

    private FragmentRecommendedTestBinding(View root) {
        this.root = root;
        nsvScroller = root.findViewById(R.id.nsvScroller);
        cvAddExam = root.findViewById(R.id.cvAddExam);
        ivAddExam = root.findViewById(R.id.ivAddExam);
        tvAddExamTitle = root.findViewById(R.id.tvAddExamTitle);
        tvAddExam = root.findViewById(R.id.tvAddExam);
        rvCourseCategories = root.findViewById(R.id.rvCourseCategories);
        shimmerLayout = root.findViewById(R.id.shimmerLayout);
        tvQuotes = root.findViewById(R.id.tvQuotes);
        rvRecommendedContent = root.findViewById(R.id.rvRecommendedContent);
        rvContent = root.findViewById(R.id.rvContent);
        progressBArr = root.findViewById(R.id.progressBArr);
        // The no-data binding is built from the included view with id nodataView, not from the
        // whole root.
        nodataView = LayoutNoDataBinding.bind(root.findViewById(R.id.nodataView));
        ivBlurred = root.findViewById(R.id.ivBlurred);
        // rootView stays null here, so code reached through bind must use root or getRoot.
        rootView = null;
        cvDynamicTestOthers = cvMarkedForReview = cvUnAttemptedTest = null;
        llContentLayout = llNoData = llPopularTests = llRecommendedTests = lrShimmerLayout = null;
        llInfinityBanner = null;
        llPlaceHolder = null;
        rvPopularTests = rvRecommendedTests = null;
        tvPopularTest = null;
    }

    /**
     * bind does not inflate. root must already hold the documents tab's views, and any missing id
     * leaves its plain view field null.
     */
    public static FragmentRecommendedTestBinding bind(View root) {
        return new FragmentRecommendedTestBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
