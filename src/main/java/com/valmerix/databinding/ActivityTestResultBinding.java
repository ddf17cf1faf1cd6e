/*
 * Wraps the inflated test-result screen and looks up its title bar, pager, tabs and bottom bar
 * once, so callers read views from final fields instead of searching the tree again. It is built
 * only through inflate, which inflates the layout and hands its root to the private constructor.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valmerix.R;

/** The views of layout activity_test_result. */
public final class ActivityTestResultBinding {
    public final View root;
    public final TextView tvDone;
    public final ImageView ivBackButton;
    public final TextView tvTitle;
    public final ViewPager viewPager;
    public final TabLayout tabs;
    public final RelativeLayout rlBottomBar;
    public final TextView ivShare;
    public final TextView tvTitleItem;

    /**
     * Each lookup searches the root's subtree. An id absent from the layout leaves its field null,
     * and a view of another type makes the assignment throw ClassCastException.
     */
    private ActivityTestResultBinding(View root) {
        this.root = root;
        tvDone = root.findViewById(R.id.tvDone);
        ivBackButton = root.findViewById(R.id.ivBackButton);
        tvTitle = root.findViewById(R.id.tvTitle);
        viewPager = root.findViewById(R.id.viewPager);
        tabs = root.findViewById(R.id.tabs);
        rlBottomBar = root.findViewById(R.id.rlBottomBar);
        ivShare = root.findViewById(R.id.ivShare);
        tvTitleItem = root.findViewById(R.id.tvTitleItem);
    }

    public static ActivityTestResultBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the root's layout_ attributes are not resolved until the caller
        // attaches the view.
        return new ActivityTestResultBinding(inflater.inflate(R.layout.activity_test_result, null, false));
    }

    public View getRoot() {
        return root;
    }
}
