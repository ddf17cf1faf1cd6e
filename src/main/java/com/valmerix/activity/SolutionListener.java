package com.valmerix.activity;

import android.view.View;

/** "View solutions" on the scorecard: turns to the Solutions tab. */
public final class SolutionListener implements View.OnClickListener {
    private final TestResultActivity activity;

    public SolutionListener(TestResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.binding.viewPager.setCurrentItem(1);
    }
}
