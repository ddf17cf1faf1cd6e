/*
 * Resolves GetChatGroupList for ForumActivity2. The returned categories replace the screen's list,
 * the adapter is notified, and the list view is resized to fit all its rows.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.datamodels.CategoryItem;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.ListViewUtils;

import java.util.ArrayList;

/** The categories a question can be posted to, listed on the category screen. */
public final class ChatGroupCallback extends ResponseResolver<ArrayList<CategoryItem>> {
    private final ForumActivity2 activity;

    public ChatGroupCallback(ForumActivity2 activity, Activity context, String params, CommonParams commonParams) {
        super(context, "GetChatGroupList", params);
        this.activity = activity;
    }

    @Override
    public void success(ArrayList<CategoryItem> categories) {
        activity.categories.clear();
        activity.categories.addAll(categories);
        activity.categoryAdapter.notifyDataSetChanged();
        // Called after notifyDataSetChanged so the height is measured over the new rows rather
        // than the old ones.
        ListViewUtils.setListViewHeightBasedOnChildren(activity.binding.lvCategory);
    }
}
