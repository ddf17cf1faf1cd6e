package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;

/**
 * The no-internet panel of a screen (its root, icon and attempt text), and the search screens'
 * category sheet (no_internet_layout: a header action or cancel over the list of categories).
 */
public final class NoInternetLayoutBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView ivIcon;
    public final TextView tvAttemptTest;
    public final TextView tvHeaderAction;
    public final TextView tvCancel;
    public final RecyclerView rvCategories;
    /** The course search's names for the sheet's cancel and list. */
    public final TextView textView;
    public final RecyclerView recyclerView;

    public NoInternetLayoutBinding(ConstraintLayout rootLayout, ImageView ivIcon, TextView tvAttemptTest, int unused) {
        this.rootLayout = rootLayout;
        this.ivIcon = ivIcon;
        this.tvAttemptTest = tvAttemptTest;
        this.tvHeaderAction = null;
        this.tvCancel = null;
        this.rvCategories = null;
        this.textView = null;
        this.recyclerView = null;
    }

    private NoInternetLayoutBinding(ConstraintLayout root) {
        rootLayout = root;
        ivIcon = null;
        tvAttemptTest = null;
        tvHeaderAction = root.findViewById(R.id.tvHeaderAction);
        tvCancel = root.findViewById(R.id.tvCancel);
        rvCategories = root.findViewById(R.id.rvCategories);
        textView = tvCancel;
        recyclerView = rvCategories;
    }

    public static NoInternetLayoutBinding inflate(LayoutInflater inflater) {
        return new NoInternetLayoutBinding((ConstraintLayout) inflater.inflate(R.layout.no_internet_layout, null, false));
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
