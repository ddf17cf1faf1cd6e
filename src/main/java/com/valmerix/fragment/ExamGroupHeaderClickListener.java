package com.valmerix.fragment;

import android.view.View;
import android.widget.ExpandableListView;

/** The app's group-header tap of the explore screen's exam groups: the groups stay open. */
public final class ExamGroupHeaderClickListener implements ExpandableListView.OnGroupClickListener {
    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int group, long id) {
        return true;
    }
}
