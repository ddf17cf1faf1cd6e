/*
 * Shows document titles, one per row; rows take no taps. There is no constructor of its own, so
 * the caller must set contents and the other public fields before the list is shown: getItemCount
 * reads contents.size() and throws while contents is null.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.datamodels.Content;

import java.util.ArrayList;

/** A user's documents, one title a row; source names the list in analytics. */
public class DocumentAdapter extends RecyclerView.Adapter<RowViewHolder> {
    public Context context;
    public ArrayList<Content> contents;
    public String source;
    public FirebaseAnalytics analytics;

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        holder.title.setText(contents.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }
}
