/*
 * Binds each test's name with a post-to-class action whose tap goes to a
 * TestClassMessageClickListener holding this adapter and the test. The attempted flag is fixed per
 * adapter: when it is true, each row opens TestDetailTableActivity with the test's guid, name and
 * this class id.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.datamodels.Test;
import com.valmerix.leaderboardgroupchat.TestDetailTableActivity;

import java.util.ArrayList;

/**
 * Tests shown in a class group, each with a button that posts it to the class. A test the user has
 * attempted opens the class's leaderboard for it.
 */
public class TestAdapter extends RecyclerView.Adapter<RowViewHolder> {
    public final Activity context;
    public final ArrayList<Test> tests;
    /**
     * Passed on to the leaderboard screen when a row is tapped.
     */
    public final int classId;
    public final boolean attempted;

    public TestAdapter(Activity context, ArrayList<Test> tests, int classId, boolean attempted) {
        this.context = context;
        this.tests = tests;
        this.classId = classId;
        this.attempted = attempted;
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        Test test = tests.get(position);
        holder.title.setText(test.getTestName());
        RowViewHolder.show(holder.action, context.getString(R.string.post_to_class));
        holder.action.setOnClickListener(new TestClassMessageClickListener(this, test));
        // attempted is the same for every row, so no row of a not-attempted list ever gets a tap
        // listener, and nothing needs clearing on rebind.
        if (attempted) {
            holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, TestDetailTableActivity.class)
                    .putExtra("TestGuid", test.getTestGuid()).putExtra("testName", test.getTestName())
                    .putExtra("classId", classId)));
        }
    }

    @Override
    public int getItemCount() {
        return tests.size();
    }
}
