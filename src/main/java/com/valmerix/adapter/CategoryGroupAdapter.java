/*
 * Backs an expandable list in which the groups are the CategoryGroup entries and the children are
 * the categories inside each one. Both kinds of row use the item_row layout to show a title. Every
 * child row's tap passes the category's id, its index within its group, its name and the fixed tag
 * "group" to the CategoryClickCallback.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.callback.CategoryClickCallback;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.CategoryGroup;

import java.util.ArrayList;

/** Groups of exams under their titles; a tap on an exam goes to the callback. */
public class CategoryGroupAdapter extends BaseExpandableListAdapter {
    private final ArrayList<CategoryGroup> groups;
    private final Context context;
    private final CategoryClickCallback callback;

    public CategoryGroupAdapter(ArrayList<CategoryGroup> groups, Context context, CategoryClickCallback callback) {
        this.groups = groups;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int group) {
        return groups.get(group).getCategories().size();
    }

    @Override
    public Object getGroup(int group) {
        return groups.get(group);
    }

    @Override
    public Object getChild(int group, int child) {
        return groups.get(group).getCategories().get(child);
    }

    @Override
    public long getGroupId(int group) {
        return group;
    }

    @Override
    public long getChildId(int group, int child) {
        // Ids are bare indices, so a child id repeats across groups; because hasStableIds returns
        // false, the list does not treat them as lasting.
        return child;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int group, boolean expanded, View view, ViewGroup parent) {
        // Reuses the recycled view when one is given and inflates item_row only when none is
        // passed.
        View row = view != null ? view : LayoutInflater.from(context).inflate(R.layout.item_row, parent, false);
        ((TextView) row.findViewById(R.id.tvRowTitle)).setText(groups.get(group).getTitle());
        return row;
    }

    @Override
    public View getChildView(int group, int child, boolean last, View view, ViewGroup parent) {
        View row = view != null ? view : LayoutInflater.from(context).inflate(R.layout.item_row, parent, false);
        Category category = groups.get(group).getCategories().get(child);
        ((TextView) row.findViewById(R.id.tvRowTitle)).setText(category.getName());
        // Set on every bind so a reused row reports its new category, not the one it showed
        // before; for example, the third exam of any group reports child 2.
        row.setOnClickListener(v -> callback.onCategoryClick(category.getId(), child, category.getName(), "group"));
        return row;
    }

    @Override
    public boolean isChildSelectable(int group, int child) {
        return true;
    }
}
