package com.valmerix.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * The app's back key on the explore screen: with a
 * category's courses shown, back closes them; otherwise the screen handles back itself.
 */
public final class ExploreBackKeyListener implements View.OnKeyListener {
    private final ExploreCourseFragment fragment;

    public ExploreBackKeyListener(ExploreCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP || fragment.exploreCategories.isEmpty()) {
            return false;
        }
        fragment.exploreCategories.clear();
        fragment.exploreCategoryAdapter.notifyDataSetChanged();
        return true;
    }
}
