/*
 * Shows marked questions with the text of the right answer and a "marked" action. The action gets
 * a MarkForReviewClickListener with this adapter, the question and the holder. The row gets a
 * DiscussQuestionClickListener. questions is public so the mark callback can remove rows from it.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.datamodels.TestResultItem;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/** Marked questions: the question, its right answer, a tap discusses it, "Marked" unmarks it. */
public class MarkedQuestionAdapter extends RecyclerView.Adapter<RowHolder> {
    public final Context context;
    public final ArrayList<TestResultItem> questions;
    public final UserCacheManager userCacheManager;

    public MarkedQuestionAdapter(Activity activity, ArrayList<TestResultItem> questions) {
        this.context = activity;
        this.questions = questions;
        this.userCacheManager = new UserCacheManager(activity);
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        TestResultItem question = questions.get(position);
        int right = question.getRightOption();
        // The answer is the option at index getRightOption(). A null option list or an index
        // outside it gives null; for example, index 4 with 4 options gives null.
        String answer = question.getOptions() != null && right >= 0 && right < question.getOptions().size()
                ? question.getOptions().get(right) : null;
        holder.show(question.getQuestion(), answer, context.getString(R.string.marked));
        // New listeners are made on each bind so they hold the question and holder this recycled
        // row shows now.
        holder.action.setOnClickListener(new MarkForReviewClickListener(this, question, holder));
        holder.itemView.setOnClickListener(new DiscussQuestionClickListener(this, question));
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }
}
