/*
 * Shows practice tests with their title and a pluralised question count. A tap opens
 * TestInstructionsActivity with the test's "quizId" and "courseId" as extras.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.datamodels.Test;

import java.util.ArrayList;

/** Tests to practise; a tap opens a test's instructions. */
public class DynamicTestAdapter extends RecyclerView.Adapter<RowHolder> {
    /** The screen that shows the list. */
    public interface Listener {
    }

    private final Activity activity;
    private final ArrayList<Test> tests;

    public DynamicTestAdapter(Activity activity, ArrayList<Test> tests, Listener listener) {
        this.activity = activity;
        this.tests = tests;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Test test = tests.get(position);
        // getQuantityString picks the plural form by the count and also passes it as the format
        // argument; in English a count of 1 picks the "one" entry and 5 the "other" entry.
        holder.show(test.getTitle(), activity.getResources().getQuantityString(R.plurals.question_count,
                test.getQuestionCount(), test.getQuestionCount()), null);
        // The test is captured at bind time, so the extras belong to the test shown in this row.
        holder.itemView.setOnClickListener(v -> activity.startActivity(new Intent(activity, TestInstructionsActivity.class)
                .putExtra("quizId", test.getQuizId()).putExtra("courseId", test.getCourseId())));
    }

    @Override
    public int getItemCount() {
        return tests.size();
    }
}
