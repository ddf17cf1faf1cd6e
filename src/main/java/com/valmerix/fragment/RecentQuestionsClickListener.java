/*
 * Opens the discussion tabs on the recent questions tab when the user taps from the empty
 * my-answers list.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.view.View;

import com.valmerix.activity.DiscussTabsActivity;

/** From an empty answers list to the recent questions tab. */
public final class RecentQuestionsClickListener implements View.OnClickListener {
    private final MyAnswerFragment fragment;

    public RecentQuestionsClickListener(MyAnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The tab to select is passed as the tab_index extra, using DiscussTabsActivity's own
        // constant.
        fragment.startActivity(new Intent(fragment.getActivity(), DiscussTabsActivity.class)
                .putExtra("tab_index", DiscussTabsActivity.TAB_RECENT));
    }
}
