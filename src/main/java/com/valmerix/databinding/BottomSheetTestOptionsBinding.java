package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;

/** The views of layout bottom_sheet_test_options: what to do with an attempted test. */
public final class BottomSheetTestOptionsBinding {
    public final View root;
    public final TextView tvAttemptAgain;
    public final TextView tvPractice;
    public final View rootLayout;
    /** Attempt again, under the name the attempted tests use. */
    public final TextView tvReattempt;
    public final TextView tvViewResult;
    /** The list of the weak-topics section, which binds under this name too. */
    public final RecyclerView recyclerView;

    private BottomSheetTestOptionsBinding(View root) {
        this.root = root;
        tvAttemptAgain = root.findViewById(R.id.tvAttemptAgain);
        tvPractice = root.findViewById(R.id.tvPractice);
        rootLayout = root;
        tvReattempt = tvAttemptAgain;
        tvViewResult = root.findViewById(R.id.tvViewResult);
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    public static BottomSheetTestOptionsBinding inflate(LayoutInflater inflater) {
        return new BottomSheetTestOptionsBinding(inflater.inflate(R.layout.bottom_sheet_test_options, null, false));
    }

    public static BottomSheetTestOptionsBinding bind(View root) {
        return new BottomSheetTestOptionsBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
