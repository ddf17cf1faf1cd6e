/*
 * Lists chat groups by name through RowListAdapter. The bind hook fills only the first line of
 * each row.
 */
package com.valmerix.adapter;

import android.app.Activity;

import com.valmerix.datamodels.CategoryItem;

import java.util.ArrayList;

/** The user's chat groups. */
public class GroupListAdapter extends RowListAdapter<CategoryItem> {
    public GroupListAdapter(Activity activity, ArrayList<CategoryItem> groups) {
        super(groups);
    }

    @Override
    protected void bind(RowHolder holder, CategoryItem group) {
        holder.show(group.getName(), null, null);
    }
}
