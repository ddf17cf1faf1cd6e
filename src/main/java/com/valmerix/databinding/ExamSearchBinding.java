/*
 * Binds the exam search screen from an already inflated root: back and search icons, the search
 * field, the results list, and a no-results block with its text.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;

/** The views of layout activity_exam_search. */
public final class ExamSearchBinding {
    public final View root;
    public final ImageView backButton;
    public final ImageView searchIcon;
    public final TextView goBackExplore;
    public final EditText searchEditText;
    public final View noResultsLayout;
    public final TextView noResultsText;
    public final RecyclerView recyclerView;

    /**
     * Field names differ from the ids, so renaming an id means editing the matching lookup here,
     * not the field.
     */
    private ExamSearchBinding(View root) {
        this.root = root;
        // For example, ivBackButton resolves to backButton, etSearch to searchEditText and rvExams
        // to recyclerView. A view of the wrong type throws ClassCastException on assignment.
        backButton = root.findViewById(R.id.ivBackButton);
        searchIcon = root.findViewById(R.id.ivSearch);
        goBackExplore = root.findViewById(R.id.tvGoBackExplore);
        searchEditText = root.findViewById(R.id.etSearch);
        noResultsLayout = root.findViewById(R.id.llNoResults);
        noResultsText = root.findViewById(R.id.tvNoResults);
        recyclerView = root.findViewById(R.id.rvExams);
    }

    public static ExamSearchBinding bind(View root) {
        return new ExamSearchBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
