/*
 * Binds each test as a card with its title, a suffix on the title for paid tests, and the chapter
 * name as subtitle. Taps go to the callback with the position read at tap time.
 */
package com.valmerix.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Test;

import java.util.ArrayList;

/** Tests as cards, a title and its chapter each; a tap goes to the callback with the card's position. */
public class TestCardAdapter extends RecyclerView.Adapter<RowViewHolder> {
    private final ArrayList<Test> tests;
    private final ItemClickCallback callback;

    public TestCardAdapter(FragmentActivity activity, ArrayList<Test> tests, ItemClickCallback callback) {
        this.tests = tests;
        this.callback = callback;
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        Test test = tests.get(position);
        // The suffix is added only when isPaid is true; free tests show the title unchanged.
        holder.title.setText(test.isPaid() ? test.getTitle() + " \uD83D\uDD12" : test.getTitle());
        RowViewHolder.show(holder.subtitle, test.getChapterName());
        // Reading the position at tap time keeps it right after moves; a row being removed gives
        // NO_POSITION.
        holder.itemView.setOnClickListener(v -> callback.onItemClick(holder.getAdapterPosition(), v));
    }

    @Override
    public int getItemCount() {
        return tests.size();
    }
}
