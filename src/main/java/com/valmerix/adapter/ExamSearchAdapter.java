/*
 * Shows exam search results, one title per row inflated from item_exam_search. Taps report the
 * row's current position to the callback. The list can be swapped with setItems.
 */
package com.valmerix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.model.ExamSearchModel;

import java.util.ArrayList;

/** The exams found by a search, one tappable row each. */
public class ExamSearchAdapter extends RecyclerView.Adapter<ExamSearchAdapter.Holder> {
    private ArrayList<ExamSearchModel> items;
    private final ItemClickCallback callback;

    public ExamSearchAdapter(ArrayList<ExamSearchModel> items, ItemClickCallback callback) {
        this.items = items;
        this.callback = callback;
    }

    public ArrayList<ExamSearchModel> getItems() {
        return items;
    }

    /**
     * Only the reference changes. The caller must then call a notify method such as
     * notifyDataSetChanged, or the list keeps the old rows and count on screen.
     */
    public void setItems(ArrayList<ExamSearchModel> items) {
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exam_search, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.title.setText(items.get(position).getTitle());
        // The position is read at tap time, so the callback gets the index into items as it stands
        // at that moment, or -1 if the row is being removed.
        holder.itemView.setOnClickListener(v -> callback.onItemClick(holder.getAdapterPosition(), v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds tvExamName once per inflated row, so binding only sets the text.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tvExamName);
        }
    }
}
