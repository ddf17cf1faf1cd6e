package com.valmerix.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.Test;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/** The attempted tests, one row each (name; score, rank and date), the first visibleCount of them. */
public class QuizFragment extends RecyclerView.Adapter<RowHolder> {
    /** A tap on the row at position. */
    public interface TestClickListener {
        void onTestClick(int position);
    }

    public final FragmentActivity activity;
    public final UserCacheManager userCacheManager;
    public final ArrayList<Test> tests;
    public final int calledFrom;
    public final TestClickListener listener;
    public int visibleCount;

    public QuizFragment(FragmentActivity activity, ArrayList<Test> tests, int calledFrom, TestClickListener listener) {
        this.activity = activity;
        this.userCacheManager = new UserCacheManager(activity);
        this.tests = tests;
        this.calledFrom = calledFrom;
        this.listener = listener;
    }

    /** Redraws the rows from start to end (exclusive). */
    public void i(int start, int end) {
        notifyItemRangeChanged(start, Math.max(0, Math.min(end, getItemCount()) - start));
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Test test = tests.get(position);
        String date = android.text.format.DateFormat.format("dd MMM yyyy", test.getAttemptDate()).toString();
        holder.show(test.getTitle(), "Score " + test.getScore() + " · Rank " + test.getrank() + " · " + date, null);
        holder.itemView.setOnClickListener(v -> listener.onTestClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return Math.min(visibleCount, tests.size());
    }
}
