/*
 * Hosts an UnAttemptedTestFragment in the flUnattempted frame under a fixed title, with a back
 * button that finishes the screen.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.fragment.UnAttemptedTestFragment;

/** The tests of the user's courses that the user hasn't attempted (UnAttemptedTestFragment). */
public class UnAttemptedTestActivity extends BaseActivity {
    public UnAttemptedTestFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unattempted_tests);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.unattempted_tests);
        findViewById(R.id.ivBackButton).setOnClickListener(v -> finish());
        fragment = new UnAttemptedTestFragment();
        // commitNow runs the transaction at once, so the fragment is attached before onCreate
        // returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.flUnattempted, fragment).commitNow();
    }
}
