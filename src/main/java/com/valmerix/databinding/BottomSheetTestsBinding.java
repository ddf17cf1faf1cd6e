/*
 * Inflates the test filter sheet, whose root must be a NestedScrollView, and binds its list and
 * its included confirm and cancel buttons. Each view is stored under two names, so both sets of
 * fields point at the same objects, and a change made through one name shows through the other.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;

/** The views of layout bottom_sheet_tests: the test filter sheet. */
public final class BottomSheetTestsBinding {
    public final NestedScrollView scrollView;
    public final RecyclerView rvTests;
    public final DialogButtonsBinding layoutButtons;
    /** The same views under the names the marked-for-review picker uses. */
    public final NestedScrollView root;
    public final RecyclerView recyclerView;
    public final DialogButtonsBinding buttons;

    private BottomSheetTestsBinding(View root) {
        // The cast throws ClassCastException if the layout's root is any other type.
        scrollView = (NestedScrollView) root;
        rvTests = root.findViewById(R.id.rvTests);
        // findViewById returns the included layout's root, and bind then looks up the two buttons
        // inside it. If the layoutButtons id is absent, null is passed and the lookup there throws
        // NullPointerException.
        layoutButtons = DialogButtonsBinding.bind(root.findViewById(R.id.layoutButtons));
        this.root = scrollView;
        recyclerView = rvTests;
        buttons = layoutButtons;
    }

    public static BottomSheetTestsBinding inflate(LayoutInflater inflater) {
        return new BottomSheetTestsBinding(inflater.inflate(R.layout.bottom_sheet_tests, null, false));
    }
}
