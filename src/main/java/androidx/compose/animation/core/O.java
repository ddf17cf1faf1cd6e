package androidx.compose.animation.core;

import com.valmerix.activity.TestResultActivity;

/** The result screen's "scorecard shown" hook, under the short name its caller uses: the next-item bar follows. */
public final class O implements Runnable {
    private final TestResultActivity activity;

    public O(TestResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.currentTab == 0) {
            activity.updateNextQuizButton();
        }
    }
}
