/*
 * Inflates fragment_recommended_course without a parent and finds the course and category lists,
 * the add-exam card, and the shimmer and progress views. It then builds three nested holders:
 * InfinityOld and InfinityBanner each from their own included root, and Placeholder from the whole
 * layout. Callers reach banner and placeholder views through those holders.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;

/** The views of layout fragment_recommended_course, a category's course list on the courses hub. */
public final class FragmentRecommendedCourseBinding {
    public final View root;
    public final RecyclerView rvCategoryCourses;
    public final NestedScrollView mscroll;
    /**
     * Typed as plain View, so whatever widget the layout uses for this id fits.
     */
    public final View progressbarsmallnew;
    public final CardView cvAddExam;
    public final TextView tvAddExam;
    public final View view2;
    public final TextView tvAllCourses;
    public final ImageView ivAddExam;
    public final TextView tvAddExamTitle;
    public final RecyclerView rvCourseCategories;
    public final View llShimmer;
    public final InfinityOld infinityOld;
    public final InfinityBanner llInfinityBanner;
    public final Placeholder placeholder;

    /** The older promotional banner. */
    public static final class InfinityOld {
        public final View root;
        public final View llOldBanner;
        public final TextView textTop;
        public final TextView tvOldTiming;
        public final TextView tvOldBuy;
        public final ImageView ivLogo;
        public final ImageView ivGif;
        public final ImageView ivImg;

        /**
         * Every lookup is confined to the subtree passed in, so the same ids elsewhere in the
         * layout are not picked up.
         */
        InfinityOld(View root) {
            this.root = root;
            llOldBanner = root.findViewById(R.id.llOldBanner);
            textTop = root.findViewById(R.id.textTop);
            tvOldTiming = root.findViewById(R.id.tvOldTiming);
            tvOldBuy = root.findViewById(R.id.tvOldBuy);
            ivLogo = root.findViewById(R.id.ivLogo);
            ivGif = root.findViewById(R.id.ivGif);
            ivImg = root.findViewById(R.id.ivImg);
        }
    }

    /** The newer promotional banner. */
    public static final class InfinityBanner {
        public final View llInfinityBanner;
        public final View cvInfinityBanner;
        public final TextView tvHding1;
        public final TextView tvHding2;
        public final TextView btnNow;
        public final ImageView ivCoin;
        public final ImageView ivDoc;
        public final ImageView ivChp;

        InfinityBanner(View root) {
            // Stores the given root itself, so this field and the outer lookup of the
            // llInfinityBanner id are the same view.
            llInfinityBanner = root;
            cvInfinityBanner = root.findViewById(R.id.cvInfinityBanner);
            tvHding1 = root.findViewById(R.id.tvHding1);
            tvHding2 = root.findViewById(R.id.tvHding2);
            btnNow = root.findViewById(R.id.btnNow);
            ivCoin = root.findViewById(R.id.ivCoin);
            ivDoc = root.findViewById(R.id.ivDoc);
            ivChp = root.findViewById(R.id.ivChp);
        }
    }

    /** The empty-list message. */
    public static final class Placeholder {
        public final View rlPlace;
        public final ImageView ivImg;
        public final TextView tvMsg;

        /**
         * Searches the whole fragment root, unlike the two banners.
         */
        Placeholder(View root) {
            rlPlace = root.findViewById(R.id.rlPlace);
            // The image comes from id ivPlaceholderImg, not ivImg, so it is a different view from
            // InfinityOld.ivImg even though both fields share a name.
            ivImg = root.findViewById(R.id.ivPlaceholderImg);
            tvMsg = root.findViewById(R.id.tvMsg);
        }
    }

    private FragmentRecommendedCourseBinding(View root) {
        this.root = root;
        rvCategoryCourses = root.findViewById(R.id.rvCategoryCourses);
        mscroll = root.findViewById(R.id.mscroll);
        progressbarsmallnew = root.findViewById(R.id.progressbarsmallnew);
        cvAddExam = root.findViewById(R.id.cvAddExam);
        tvAddExam = root.findViewById(R.id.tvAddExam);
        view2 = root.findViewById(R.id.view2);
        tvAllCourses = root.findViewById(R.id.tvAllCourses);
        ivAddExam = root.findViewById(R.id.ivAddExam);
        tvAddExamTitle = root.findViewById(R.id.tvAddExamTitle);
        rvCourseCategories = root.findViewById(R.id.rvCourseCategories);
        llShimmer = root.findViewById(R.id.llShimmer);
        // If the layout lacks infinityOld or llInfinityBanner, findViewById returns null and the
        // nested constructor's own lookups throw NullPointerException, so both ids must exist.
        infinityOld = new InfinityOld(root.findViewById(R.id.infinityOld));
        llInfinityBanner = new InfinityBanner(root.findViewById(R.id.llInfinityBanner));
        placeholder = new Placeholder(root);
    }

    /**
     * With a null parent, the root's layout_ attributes have no parent to build LayoutParams from
     * and are dropped, so whoever adds the view must supply its layout params.
     */
    public static FragmentRecommendedCourseBinding inflate(LayoutInflater inflater) {
        return new FragmentRecommendedCourseBinding(inflater.inflate(R.layout.fragment_recommended_course, null, false));
    }

    /**
     * Returns the inflated root, which a caller shows or adds.
     */
    public View getRoot() {
        return root;
    }
}
