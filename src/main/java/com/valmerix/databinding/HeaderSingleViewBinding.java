/*
 * Inflates header_single_view without a parent and caches the views of a course section header.
 * These include its list, scroll view, shimmer, chapter menu, tabs, All and Free labels, add-exam
 * card, progress bars and continue label. Two groups get static nested holders, Toolbar and
 * NodataView; unlike an include holder, each searches the whole header root rather than a subtree.
 * All lookups run once in the private constructor, which only inflate calls, and fields stay null
 * for ids the layout lacks.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valmerix.R;

/** The views of layout header_single_view: a course section's list, its filters and package card. */
public final class HeaderSingleViewBinding {
    public final View root;
    public final Toolbar toolbar;
    public final TextView subText;
    public final TextView tvAddExamTitle;
    public final ImageView ivAddExam;
    public final View cvAddExam;
    public final RecyclerView rvContent;
    public final NestedScrollView scrollView;
    public final ShimmerFrameLayout shimmerLayout;
    public final TextView tvChapterMenu;
    /**
     * tabs, cvAddExam and practiceIncorrect are kept as plain View, which exposes only generic
     * view calls.
     */
    public final View tabs;
    public final TextView tvAll;
    public final TextView tvFree;
    public final TextView tvAddExam;
    public final TextView totalQues;
    public final TextView tvContinue;
    /**
     * progressBArr and progressBar are looked up under two separate ids, so they refer to separate
     * views.
     */
    public final ProgressBar progressBArr;
    public final ProgressBar progressBar;
    public final View practiceIncorrect;
    public final NodataView nodataView;

    private HeaderSingleViewBinding(View root) {
        this.root = root;
        toolbar = new Toolbar(root);
        subText = root.findViewById(R.id.subText);
        tvAddExamTitle = root.findViewById(R.id.tvAddExamTitle);
        ivAddExam = root.findViewById(R.id.ivAddExam);
        cvAddExam = root.findViewById(R.id.cvAddExam);
        rvContent = root.findViewById(R.id.rvContent);
        scrollView = root.findViewById(R.id.scrollView);
        shimmerLayout = root.findViewById(R.id.shimmerLayout);
        tvChapterMenu = root.findViewById(R.id.tvChapterMenu);
        tabs = root.findViewById(R.id.tabs);
        tvAll = root.findViewById(R.id.tvAll);
        tvFree = root.findViewById(R.id.tvFree);
        tvAddExam = root.findViewById(R.id.tvAddExam);
        totalQues = root.findViewById(R.id.totalQues);
        tvContinue = root.findViewById(R.id.tvContinue);
        progressBArr = root.findViewById(R.id.progressBArr);
        progressBar = root.findViewById(R.id.progressBar);
        practiceIncorrect = root.findViewById(R.id.practiceIncorrect);
        nodataView = new NodataView(root);
    }

    public static HeaderSingleViewBinding inflate(LayoutInflater inflater) {
        // A null parent with attach false returns the layout's own root, detached.
        return new HeaderSingleViewBinding(inflater.inflate(R.layout.header_single_view, null, false));
    }

    public View getRoot() {
        return root;
    }

    /** The title bar: the title and the plans button. */
    public static final class Toolbar {
        public final TextView toolbarButton;
        public final TextView tvTitle;

        /**
         * Package-private: only this binding builds it, passing the header root.
         */
        Toolbar(View root) {
            toolbarButton = root.findViewById(R.id.toolbarButton);
            tvTitle = root.findViewById(R.id.tvTitle);
        }
    }

    /** The empty state: picture, text and action. */
    public static final class NodataView {
        public final View emptyLayout;
        public final ImageView emptyImage;
        public final TextView emptyText;
        public final View emptyAction;

        /**
         * Built from the header root, not from emptyLayout, so all four ids are searched across
         * the whole header.
         */
        NodataView(View root) {
            emptyLayout = root.findViewById(R.id.emptyLayout);
            emptyImage = root.findViewById(R.id.emptyImage);
            emptyText = root.findViewById(R.id.emptyText);
            emptyAction = root.findViewById(R.id.emptyAction);
        }
    }
}
