/*
 * Shows each recent practice test in an item_discuss row with its title and count and no action.
 * All state lives in public fields that the caller sets after construction. testList must be set
 * before the list draws.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.datamodels.TestSeriesData;

import java.util.ArrayList;

/** The practice tests the user made recently. */
public class RecentPracticeTestAdapter extends RecyclerView.Adapter<RowHolder> {
    public Context context;
    public ArrayList<TestSeriesData> testList;
    public int itemCount;
    public SharedPreferences prefs;
    public FirebaseAnalytics analytics;
    public String source;

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.show(testList.get(position).getTitle(), String.valueOf(testList.get(position).getCount()), null);
    }

    @Override
    public int getItemCount() {
        // itemCount starts at 0, so no rows show until the caller sets it. It also caps the rows
        // below the list's size.
        return Math.min(itemCount, testList.size());
    }
}
