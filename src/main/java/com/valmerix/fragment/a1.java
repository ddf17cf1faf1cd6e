package com.valmerix.fragment;

import android.view.View;
import android.widget.ExpandableListView;

/** The app's group-header tap of the explore screen's exam groups, under the short name its caller uses: the groups stay open. */
public final class a1 implements ExpandableListView.OnGroupClickListener {
    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int group, long id) {
        return true;
    }
}
