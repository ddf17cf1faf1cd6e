/*
 * Binds an already inflated layout_scheduled_test view and caches the date text, the unlock-tests
 * row, four action labels and the back-to-home card.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.valmerix.R;

/** The views of layout layout_scheduled_test: the panel shown when a test can't be taken now. */
public final class LayoutScheduledTestBinding {
    public final View root;
    public final TextView tvDate;
    public final LinearLayout llUnlockTests;
    public final TextView exploreCourse;
    public final TextView viewDoc;
    public final TextView attemptTest;
    public final TextView watchVid;
    public final CardView cvBackToHome;

    /**
     * Runs every lookup once against the given view. A view without one of these ids leaves that
     * field null, and a null view throws NullPointerException.
     */
    private LayoutScheduledTestBinding(View root) {
        this.root = root;
        tvDate = root.findViewById(R.id.tvDate);
        llUnlockTests = root.findViewById(R.id.llUnlockTests);
        exploreCourse = root.findViewById(R.id.exploreCourse);
        viewDoc = root.findViewById(R.id.viewDoc);
        attemptTest = root.findViewById(R.id.attemptTest);
        watchVid = root.findViewById(R.id.watchVid);
        cvBackToHome = root.findViewById(R.id.cvBackToHome);
    }

    public static LayoutScheduledTestBinding bind(View root) {
        return new LayoutScheduledTestBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
