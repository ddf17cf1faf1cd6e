/*
 * Shows each TestResultItem's question text in a RowHolder, with a Discuss label on the row's
 * action view. Tapping that action passes the row's position and the view to the
 * ItemClickCallback, which decides what Discuss does.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.TestResultItem;

import java.util.ArrayList;

/** The questions of an attempted test, each with a Discuss action. */
public class AttemptedQuestionsAdapter extends RecyclerView.Adapter<RowHolder> {
    private final Activity activity;
    private final ArrayList<TestResultItem> questions;
    private final ItemClickCallback callback;
    public Listener listener;

    public AttemptedQuestionsAdapter(Activity activity, ArrayList<TestResultItem> questions, ItemClickCallback callback) {
        this.activity = activity;
        this.questions = questions;
        this.callback = callback;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.show(questions.get(position).getQuestion(), null, activity.getString(com.valmerix.R.string.discuss));
        // The position is read when the tap happens, not at bind time, so the callback gets the
        // row's current index even after items have moved.
        holder.action.setOnClickListener(v -> callback.onItemClick(holder.getAdapterPosition(), v));
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    /** What the screen hears from the list besides taps. */
    public interface Listener {
    }
}
