/*
 * Hosts three discussion feeds behind a TabLayout, each a fragment made on its first view and kept
 * in tabFragments. onCreate first picks up fragments that the fragment manager still holds under
 * the tags tab0 to tab2. It then adds the three tabs and opens the tab that the tab_index extra
 * asks for. Every switch goes through show, which hides every known fragment and shows one.
 */
package com.valmerix.activity;

import com.valmerix.R;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.valmerix.fragment.AnswerFragment;
import com.valmerix.fragment.MyAnswerFragment;
import com.valmerix.fragment.RecentQuestionFragment;

/** The discussion feeds as tabs: questions to answer, recent answers, the user's answers (extra tab_index). */
public class DiscussTabsActivity extends BaseActivity {
    public static final int TAB_ANSWER = 0;
    public static final int TAB_RECENT = 1;
    public static final int TAB_MINE = 2;
    /**
     * Indexed by tab position; an entry stays null until its tab is first shown or is found again
     * by its tag after recreation.
     */
    private final Fragment[] tabFragments = new Fragment[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss_tabs);
        // Reuses fragments the manager kept across recreation, so show does not add a second copy
        // under the same tag.
        for (int i = 0; i < tabFragments.length; i++) {
            tabFragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
        }
        TabLayout tabs = findViewById(R.id.tabLayout);
        tabs.addTab(tabs.newTab().setText(R.string.answer));
        tabs.addTab(tabs.newTab().setText(R.string.recent));
        tabs.addTab(tabs.newTab().setText(R.string.my_answers));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first tab added is already selected, and the listener was attached after that, so
        // selecting it again would not call onTabSelected; that case calls show directly. Any
        // other index selects its tab, and the listener shows it.
        int index = getIntent().getIntExtra("tab_index", TAB_ANSWER);
        if (index == TAB_ANSWER) {
            show(TAB_ANSWER);
        } else {
            tabs.selectTab(tabs.getTabAt(index));
        }
    }

    /** Shows tab index's fragment; the others stay attached, hidden, so their answers still find them. */
    private void show(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment tab : tabFragments) {
            if (tab != null) {
                transaction.hide(tab);
            }
        }
        // Example: a first visit to index 2 creates a MyAnswerFragment and adds it with tag tab2;
        // an index other than 1 or 2 gets an AnswerFragment.
        if (tabFragments[index] == null) {
            tabFragments[index] = index == TAB_RECENT ? new RecentQuestionFragment()
                    : index == TAB_MINE ? new MyAnswerFragment() : new AnswerFragment();
            transaction.add(R.id.container, tabFragments[index], "tab" + index);
        }
        // commitNow applies the hide, add and show at once, so the fragment is attached before
        // show returns.
        transaction.show(tabFragments[index]).commitNow();
    }
}
