/*
 * Sets up the badges screen: a toolbar with a title from resources and a back button that
 * finishes, plus one text filled from the counts bundle in the launching intent.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.databinding.ToolbarBinding;

/** The user's badges: streaks of 3, 5 and 7 days and the tests and documents done (extra "dd"). */
public class BadgesActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badges);
        ToolbarBinding toolbar = ToolbarBinding.bind(findViewById(R.id.toolbar));
        toolbar.titleText.setText(R.string.badges);
        toolbar.backButton.setVisibility(View.VISIBLE);
        toolbar.backButton.setOnClickListener(v -> finish());
        // Without the "dd" bundle the badge text keeps its layout value. A key missing inside the
        // bundle reads as 0 through getInt.
        Bundle counts = getIntent().getBundleExtra("dd");
        if (counts != null) {
            ((TextView) findViewById(R.id.tvBadges)).setText(getString(R.string.badge_counts, counts.getInt("3x"),
                    counts.getInt("5x"), counts.getInt("7x"), counts.getInt("totalTests"), counts.getInt("totalDocs")));
        }
    }
}
