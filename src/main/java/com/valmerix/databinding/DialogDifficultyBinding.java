/*
 * Inflates the test setup dialog and binds its four difficulty levels, the selected count, the
 * Start button and two lists for question count and time limit. All lookups run once in the
 * constructor.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;

/** The views of layout dialog_difficulty: the levels, the question counts, the time limits and Start. */
public final class DialogDifficultyBinding {
    private final View root;
    /**
     * Several fields share one declaration, and each is still final and assigned exactly once in
     * the constructor.
     */
    public final TextView tvMixed, tvEasy, tvMedium, tvHard, tvSelectedCount, tvStartTest;
    /**
     * This binding sets no adapter or layout manager on either list.
     */
    public final RecyclerView rvQuestionCount, rvTimeLimit;

    private DialogDifficultyBinding(View root) {
        this.root = root;
        tvMixed = root.findViewById(R.id.tvMixed);
        tvEasy = root.findViewById(R.id.tvEasy);
        tvMedium = root.findViewById(R.id.tvMedium);
        tvHard = root.findViewById(R.id.tvHard);
        tvSelectedCount = root.findViewById(R.id.tvSelectedCount);
        tvStartTest = root.findViewById(R.id.tvStartTest);
        rvQuestionCount = root.findViewById(R.id.rvQuestionCount);
        rvTimeLimit = root.findViewById(R.id.rvTimeLimit);
    }

    public static DialogDifficultyBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the tree is detached until the dialog takes getRoot.
        return new DialogDifficultyBinding(inflater.inflate(R.layout.dialog_difficulty, null, false));
    }

    public View getRoot() {
        return root;
    }
}
