/*
 * Sets up the tests screen with a back button and a three-page ViewPager2. Its
 * FragmentStateAdapter builds a new fragment for each page when that page is needed.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.valmerix.R;
import com.valmerix.fragment.AttemptedTestFragment;
import com.valmerix.fragment.RecommendedTestFragment;
import com.valmerix.fragment.UnAttemptedTestFragment;

/** The tests screen: its pages, the attempted tests first, then the unattempted ones, then the recommended ones. */
public class RecommendedTestActivity extends BaseActivity {
    public ViewPager2 viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommended_test);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.tests);
        findViewById(R.id.ivBackButton).setOnClickListener(v -> finish());
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Page 2 is the recommended tests and page 1 the unattempted ones. Any other
                // position, in practice 0, gets the attempted tests with argument 0.
                if (position == 2) {
                    return new RecommendedTestFragment();
                }
                return position == 1 ? new UnAttemptedTestFragment() : AttemptedTestFragment.newInstance(0);
            }

            @Override
            public int getItemCount() {
                // This count must match the positions createFragment handles; raising it without a
                // new case would add more attempted-test pages.
                return 3;
            }
        });
    }
}
