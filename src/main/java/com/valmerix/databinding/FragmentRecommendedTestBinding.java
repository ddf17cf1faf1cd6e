package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valmerix.R;

/** The views of layout allcourse_doc_vid_fragment: the documents tab of a category's courses. */
public final class FragmentRecommendedTestBinding {
    public final View root;
    public final NestedScrollView nsvScroller;
    public final CardView cvAddExam;
    public final ImageView ivAddExam;
    public final TextView tvAddExamTitle;
    public final TextView tvAddExam;
    public final RecyclerView rvCourseCategories;
    public final ShimmerFrameLayout shimmerLayout;
    public final TextView tvQuotes;
    public final RecyclerView rvRecommendedContent;
    public final RecyclerView rvContent;
    public final ProgressBar progressBArr;
    public final LayoutNoDataBinding nodataView;
    public final ImageView ivBlurred;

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
        nodataView = LayoutNoDataBinding.bind(root.findViewById(R.id.nodataView));
        ivBlurred = root.findViewById(R.id.ivBlurred);
    }

    public static FragmentRecommendedTestBinding bind(View root) {
        return new FragmentRecommendedTestBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
