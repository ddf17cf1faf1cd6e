/*
 * Applies a test chosen in the filter sheet to TestDiscussionFragment. It closes the sheet,
 * records the test, updates the header and selection marks, and reloads the discussions from the
 * first page.
 */
package com.valmerix.ui.fragments;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valmerix.callback.ItemClickCallback;

/** A test chosen in the filter sheet: the discussions load again for that test alone. */
public final class TestFilterClickListener implements ItemClickCallback {
    private final TestDiscussionFragment fragment;
    private final BottomSheetDialog dialog;

    public TestFilterClickListener(TestDiscussionFragment fragment, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(int position, View view) {
        // Positions outside the list, such as -1 or tests.size(), are ignored and leave the sheet
        // open.
        if (position < 0 || position >= fragment.tests.size()) {
            return;
        }
        dialog.dismiss();
        fragment.testId = fragment.tests.get(position).getTestId();
        fragment.binding.tvTestName.setText(fragment.tests.get(position).getTestName());
        for (int i = 0; i < fragment.tests.size(); i++) {
            fragment.tests.get(i).setSelected(i == position);
        }
        fragment.selectedIndex = position;
        // Paging restarts at page 0. fetchData gets the chosen position here, where the scroll
        // listener passes -1.
        fragment.pageNumber = 0;
        fragment.fetchData(position);
    }
}
