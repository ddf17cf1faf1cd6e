/*
 * Wraps the achievements card's view given to bind and caches its start-learning label; getRoot
 * returns the card itself.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.TextView;
import com.valmerix.R;

/** The views of the level screen's latest-achievements card. */
public final class LatestAchievementsBinding {
    public final View root;
    public final TextView tvStartLearning;

    private LatestAchievementsBinding(View root) {
        this.root = root;
        tvStartLearning = root.findViewById(R.id.tvStartLearning);
    }

    public static LatestAchievementsBinding bind(View root) {
        return new LatestAchievementsBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
