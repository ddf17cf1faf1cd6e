package com.valmerix.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Test;

import java.util.ArrayList;

/** Tests, a title a row; a tap goes to the callback. */
public class TestsAdapter extends RecyclerView.Adapter<RowViewHolder> {
    private final ArrayList<Test> tests;
    private final ItemClickCallback callback;

    public TestsAdapter(FragmentActivity activity, ArrayList<Test> tests, ItemClickCallback callback) {
        this.tests = tests;
        this.callback = callback;
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        holder.title.setText(tests.get(position).getTitle());
        holder.itemView.setOnClickListener(v -> callback.onItemClick(holder.getAdapterPosition(), v));
    }

    @Override
    public int getItemCount() {
        return tests.size();
    }
}
