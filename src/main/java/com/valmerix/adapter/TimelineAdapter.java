/*
 * Binds answered questions, a plans banner for items of type 1006, and a loading row for a null
 * item. Binding the last row starts the next page: isLoading turns true, and a post to the list
 * appends the null loading row and runs loadMoreListener. Nothing in this class sets isLoading
 * back or removes the null, so one load runs until code outside the adapter does both.
 */
package com.valmerix.adapter;

import com.valmerix.R;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.QuestionActivity;
import com.valmerix.datamodels.AnsweredQuestion;

import java.util.ArrayList;

/**
 * The questions a user has answered. Reaching the last row asks loadMoreListener for the next
 * page, with a loading row (a null item) at the end until it arrives.
 */
public class TimelineAdapter extends RecyclerView.Adapter<RowHolder> {
    private final Activity activity;
    private final ArrayList<AnsweredQuestion> questions;
    private final RecyclerView list;
    public Runnable loadMoreListener;
    public boolean isLoading;

    public TimelineAdapter(Activity activity, ArrayList<AnsweredQuestion> questions, RecyclerView list, String userId,
            String userName, boolean ownTimeline) {
        this.activity = activity;
        this.questions = questions;
        this.list = list;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        AnsweredQuestion question = questions.get(position);
        // Returns before the last-row check, so binding the loading row never starts another load.
        if (question == null) {
            holder.show(activity.getString(R.string.loading), null, null);
            holder.itemView.setOnClickListener(null);
            return;
        }
        if (question.getType() == 1006) {
            holder.show(activity.getString(R.string.plans_banner), null, null);
            holder.itemView.setOnClickListener(v -> com.valmerix.fragment.PlansClickSpan.openPlans(activity, "Discuss Banner"));
        } else {
            holder.show(question.getQuestion(), question.getAnswer(), null);
            holder.itemView.setOnClickListener(v -> activity.startActivity(
                    new Intent(activity, QuestionActivity.class).putExtra("forum_id", question.getId())));
        }
        if (position == questions.size() - 1 && !isLoading && loadMoreListener != null) {
            isLoading = true;
            // Posted rather than run inline, because RecyclerView rejects adapter changes made
            // while it is laying out and binding. With 10 items, binding row 9 adds the null at
            // index 10, giving 11 rows.
            list.post(() -> {
                questions.add(null);
                notifyItemInserted(questions.size() - 1);
                loadMoreListener.run();
            });
        }
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }
}
