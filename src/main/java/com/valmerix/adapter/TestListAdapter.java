/*
 * Each row is a padded TextView built in code that shows a test's title. A tap starts
 * TestInstructionsActivity with the quiz id, course id and the adapter's sourceType, which is the
 * same for every row.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.datamodels.Test;

import java.util.ArrayList;

/** A list of tests, one title a row; a tap opens the test's instructions (sourceType tells from where). */
public class TestListAdapter extends RecyclerView.Adapter<TestListAdapter.Holder> {
    private final Activity activity;
    /**
     * The wildcard lets a list of any Test subtype be passed; the adapter only reads from it.
     */
    private final ArrayList<? extends Test> tests;
    private final int sourceType;

    public TestListAdapter(Activity activity, ArrayList<? extends Test> tests, int sourceType) {
        this.activity = activity;
        this.tests = tests;
        this.sourceType = sourceType;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(activity);
        // Padding is in pixels, and setTextSize with one argument uses scaled pixels.
        row.setPadding(32, 32, 32, 32);
        row.setTextSize(16);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Test test = tests.get(position);
        holder.title.setText(test.getTitle());
        // The listener sits on the title, which is the whole row view because the holder wraps the
        // TextView itself.
        holder.title.setOnClickListener(v -> activity.startActivity(new Intent(activity, TestInstructionsActivity.class)
                .putExtra("quizId", test.getId())
                .putExtra("courseId", test.getCourseId())
                .putExtra("sourceType", sourceType)));
    }

    @Override
    public int getItemCount() {
        return tests.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
