/*
 * Shows each purchase as a plain TextView built in code, with no layout file, filled from its
 * "bundleTitle" and "validTill" fields through the valid_till string. The row count is capped by
 * the public visibleCount, so a caller can raise visibleCount and call refresh to show more rows
 * without changing the list.
 */
package com.valmerix.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valmerix.R;

import java.util.List;

/** The user's purchases, a row each (title and end date); the first visibleCount rows show. */
public class MyPurchasesAdapter extends RecyclerView.Adapter<MyPurchasesAdapter.Holder> {
    private final List<JsonObject> purchases;
    public int visibleCount;

    public MyPurchasesAdapter(List<JsonObject> purchases, int visibleCount) {
        this.purchases = purchases;
        this.visibleCount = visibleCount;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setPadding(0, 16, 0, 16);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        JsonObject purchase = purchases.get(position);
        ((TextView) holder.itemView).setText(holder.itemView.getContext().getString(R.string.valid_till,
                purchase.get("bundleTitle").getAsString(), purchase.get("validTill").getAsString()));
    }

    @Override
    public int getItemCount() {
        // With visibleCount 3 and five purchases, three rows show; with visibleCount 10 and five
        // purchases, five show, so onBindViewHolder never indexes past the list.
        return Math.min(visibleCount, purchases.size());
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView row) {
            super(row);
        }
    }
}
