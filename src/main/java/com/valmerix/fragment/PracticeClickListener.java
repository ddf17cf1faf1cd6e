/*
 * Opens the dynamic popular test screen when the attempted tests' practice card is tapped.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.view.View;

import com.valmerix.activity.DynamicPopularTestActivity;

/** The attempted tests' "Practice and revise" card: the create-your-own-test hub. */
public final class PracticeClickListener implements View.OnClickListener {
    private final AttemptedTestFragment fragment;

    public PracticeClickListener(AttemptedTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A tap after the fragment has left its activity has no context to start from, so it is
        // ignored.
        if (fragment.getActivity() != null) {
            fragment.startActivity(new Intent(fragment.getActivity(), DynamicPopularTestActivity.class));
        }
    }
}
