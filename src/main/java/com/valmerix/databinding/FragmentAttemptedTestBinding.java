/*
 * Inflates the attempted-test screen, whose root must be a RelativeLayout, and binds its parts
 * once. These are the headings and tabs, a shimmer placeholder, the scroll area, score and rank
 * texts, two lists, five option cards, a progress bar and an empty-state block. The empty state is
 * an included layout bound through LayoutEmptyBinding.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;

/** The views of layout fragment_attempted_test. */
public final class FragmentAttemptedTestBinding {
    private final RelativeLayout root;
    /**
     * tabs is a plain LinearLayout, not a TabLayout.
     */
    public final LinearLayout lrHeading, tabs, lrShimmerLayout;
    public final NestedScrollView mScroll;
    public final TextView tvQuotes, tvDate, tvScore, tvRank, tvAttempTestTv, tvAttempted, tvUnattempted, tvUnAttemptedTest,
            tvViewMoreOthers, freeTag;
    public final RecyclerView mRecyclerView, lvCourses;
    /**
     * The five cards are separate views; each needs its own listener from the caller.
     */
    public final CardView cvUnlockReAttempts, cvOtherOptions, cvMarkedForReview, cvPracticeNdRevise, cvUnAttemptedTest;
    public final View view0;
    public final RelativeLayout rlContent;
    public final ProgressBar progressbarsmallnew;
    public final LayoutEmptyBinding nodataView;

    /**
     * Lookups run in declaration order, each searching the whole tree below root, and a missing id
     * leaves its field null.
     */
    private FragmentAttemptedTestBinding(RelativeLayout root) {
        this.root = root;
        lrHeading = root.findViewById(R.id.lrHeading);
        tabs = root.findViewById(R.id.tabs);
        lrShimmerLayout = root.findViewById(R.id.lrShimmerLayout);
        mScroll = root.findViewById(R.id.mScroll);
        tvQuotes = root.findViewById(R.id.tvQuotes);
        tvDate = root.findViewById(R.id.tvDate);
        tvScore = root.findViewById(R.id.tvScore);
        tvRank = root.findViewById(R.id.tvRank);
        tvAttempTestTv = root.findViewById(R.id.tvAttempTestTv);
        tvAttempted = root.findViewById(R.id.tvAttempted);
        tvUnattempted = root.findViewById(R.id.tvUnattempted);
        tvUnAttemptedTest = root.findViewById(R.id.tvUnAttemptedTest);
        tvViewMoreOthers = root.findViewById(R.id.tvViewMoreOthers);
        freeTag = root.findViewById(R.id.freeTag);
        mRecyclerView = root.findViewById(R.id.mRecyclerView);
        lvCourses = root.findViewById(R.id.lvCourses);
        cvUnlockReAttempts = root.findViewById(R.id.cvUnlockReAttempts);
        cvOtherOptions = root.findViewById(R.id.cvOtherOptions);
        cvMarkedForReview = root.findViewById(R.id.cvMarkedForReview);
        cvPracticeNdRevise = root.findViewById(R.id.cvPracticeNdRevise);
        cvUnAttemptedTest = root.findViewById(R.id.cvUnAttemptedTest);
        view0 = root.findViewById(R.id.view0);
        rlContent = root.findViewById(R.id.rlContent);
        progressbarsmallnew = root.findViewById(R.id.progressbarsmallnew);
        // The include's root is passed to LayoutEmptyBinding.bind, which builds its own binding
        // over it. If the nodataView id is absent, bind gets null.
        nodataView = LayoutEmptyBinding.bind(root.findViewById(R.id.nodataView));
    }

    public static FragmentAttemptedTestBinding inflate(LayoutInflater inflater) {
        // The cast throws ClassCastException unless the layout's root is a RelativeLayout, and the
        // tree is inflated with no parent.
        return new FragmentAttemptedTestBinding((RelativeLayout) inflater.inflate(R.layout.fragment_attempted_test, null, false));
    }

    public RelativeLayout getRoot() {
        return root;
    }
}
