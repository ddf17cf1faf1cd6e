package com.valmerix.activity;


/** The result screen's "scorecard shown" hook: the next-item bar follows. */
public final class ScorecardCompleteRunnable implements Runnable {
    private final TestResultActivity activity;

    public ScorecardCompleteRunnable(TestResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.currentTab == 0) {
            activity.updateNextQuizButton();
        }
    }
}
