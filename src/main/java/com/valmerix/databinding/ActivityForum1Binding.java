/*
 * Inflates the doubt-asking layout and binds its question box, question and suggestion lists,
 * submit controls, filters and loading indicators. inflate builds the tree, and the private
 * constructor casts the root and resolves every other widget by id once. getRoot returns that root
 * typed as a LinearLayout.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valmerix.R;

/** The views of layout activity_forum1: the ask-a-doubt screen. */
public final class ActivityForum1Binding {
    /**
     * The inflated root itself, not a looked-up child.
     */
    public final LinearLayout llRoot;
    public final ImageView ivBackButton;
    public final EditText etQuestion;
    public final RecyclerView rvQuestions;
    public final RecyclerView rvSuggestions;
    public final View transOverlay;
    public final TextView tvSubmit;
    public final TextView tvSubmitAi;
    public final TextView tvAsk;
    public final TextView tvFilter;
    public final TextView tvQuotes;
    public final TextView tvCategory;
    public final ShimmerFrameLayout shimmerLayout;
    public final ProgressBar progressbarsmallnew;
    public final LinearLayout llFilter;

    private ActivityForum1Binding(View root) {
        // The layout's top element must be a LinearLayout; otherwise this cast throws
        // ClassCastException and inflate fails.
        llRoot = (LinearLayout) root;
        ivBackButton = root.findViewById(R.id.ivBackButton);
        etQuestion = root.findViewById(R.id.etQuestion);
        rvQuestions = root.findViewById(R.id.rvQuestions);
        rvSuggestions = root.findViewById(R.id.rvSuggestions);
        transOverlay = root.findViewById(R.id.transOverlay);
        tvSubmit = root.findViewById(R.id.tvSubmit);
        tvSubmitAi = root.findViewById(R.id.tvSubmitAi);
        tvAsk = root.findViewById(R.id.tvAsk);
        tvFilter = root.findViewById(R.id.tvFilter);
        tvQuotes = root.findViewById(R.id.tvQuotes);
        tvCategory = root.findViewById(R.id.tvCategory);
        shimmerLayout = root.findViewById(R.id.shimmerLayout);
        progressbarsmallnew = root.findViewById(R.id.progressbarsmallnew);
        llFilter = root.findViewById(R.id.llFilter);
    }

    public static ActivityForum1Binding inflate(LayoutInflater inflater) {
        // No parent is given, so the root stays detached until the caller attaches it.
        return new ActivityForum1Binding(inflater.inflate(R.layout.activity_forum1, null, false));
    }

    public LinearLayout getRoot() {
        return llRoot;
    }
}
