/*
 * Shows a discussion feed in RowHolder rows. An item of type 1006 shows the plans banner text, and
 * a tap opens the plans through PlansClickSpan with "Discuss Banner". Every other item shows its
 * question and answer, and a tap opens QuestionActivity with the item's id as "forum_id".
 */
package com.valmerix.adapter;

import com.valmerix.R;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.QuestionActivity;
import com.valmerix.datamodels.AnsweredQuestion;
import com.valmerix.fragment.PlansClickSpan;

import java.util.ArrayList;

/**
 * A discussion feed (source names which): each question with its answer, or the plans banner for
 * a row of type 1006. A tap opens the question, or the banner's plans.
 */
public class FeedAdapter extends RecyclerView.Adapter<RowHolder> {
    private final Activity activity;
    private final ArrayList<AnsweredQuestion> questions;

    public FeedAdapter(Activity activity, ArrayList<AnsweredQuestion> questions, RecyclerView list, String source) {
        this.activity = activity;
        this.questions = questions;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        AnsweredQuestion question = questions.get(position);
        // The banner case returns early, so a 1006 row never gets the question listener. Both
        // branches set the row's listener, so a recycled holder always gets the one that fits its
        // item.
        if (question.getType() == 1006) {
            holder.show(activity.getString(R.string.plans_banner), null, null);
            holder.itemView.setOnClickListener(v -> PlansClickSpan.openPlans(activity, "Discuss Banner"));
            return;
        }
        holder.show(question.getQuestion(), question.getAnswer(), null);
        holder.itemView.setOnClickListener(v -> {
            // The question is captured at bind time, so the tap opens the thread of the item shown
            // in this row.
            Intent intent = new Intent(activity, QuestionActivity.class);
            intent.putExtra("forum_id", question.getId());
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }
}
