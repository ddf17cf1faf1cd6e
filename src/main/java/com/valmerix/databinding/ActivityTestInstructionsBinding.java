/*
 * Inflates the test instructions layout and resolves only an add-to-calendar view and the included
 * scheduled-test section, which it wraps in its own binding.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valmerix.R;

/** The views of layout activity_test_instructions that the code reads through the binding. */
public final class ActivityTestInstructionsBinding {
    public final View root;
    /**
     * The view at this id must be a TextView, or construction throws ClassCastException.
     */
    public final TextView ivAddToCal;
    public final LayoutScheduledTestBinding scheduledTest;

    private ActivityTestInstructionsBinding(View root) {
        this.root = root;
        ivAddToCal = root.findViewById(R.id.ivAddToCal);
        // The included view is found first, and bind then wraps it, so its children are reached
        // through scheduledTest.
        scheduledTest = LayoutScheduledTestBinding.bind(root.findViewById(R.id.scheduledTest));
    }

    public static ActivityTestInstructionsBinding inflate(LayoutInflater inflater) {
        return new ActivityTestInstructionsBinding(inflater.inflate(R.layout.activity_test_instructions, null, false));
    }

    public View getRoot() {
        return root;
    }
}
