package com.valmerix.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.R;
import com.valmerix.databinding.ItemQuizStartBinding;
import com.valmerix.datamodels.Test;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/**
 * The attempted tests, one row each (name; score, rank and date), the first visibleCount of them;
 * called from UNATTEMPTED, the tests not yet taken, each with its info, its start button and its
 * "Attempt" (the row's click).
 */
public class QuizFragment extends RecyclerView.Adapter<RowHolder> {
    public static final int UNATTEMPTED = 4;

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
    public final FirebaseAnalytics firebaseAnalytics;
    /** Whether the user is enrolled in the course of the test last started. */
    public boolean isEnrolled;
    /** The row whose test is being started. */
    public ItemQuizStartBinding views;

    public QuizFragment(FragmentActivity activity, ArrayList<Test> tests, int calledFrom, TestClickListener listener) {
        this.activity = activity;
        this.userCacheManager = new UserCacheManager(activity);
        this.tests = tests;
        this.calledFrom = calledFrom;
        this.listener = listener;
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }

    /** Redraws the rows from start to end (exclusive). */
    public void i(int start, int end) {
        notifyItemRangeChanged(start, Math.max(0, Math.min(end, getItemCount()) - start));
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (calledFrom == UNATTEMPTED) {
            return new RowHolder(android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quiz_start, parent, false));
        }
        return RowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Test test = tests.get(position);
        holder.itemView.setOnClickListener(v -> listener.onTestClick(holder.getAdapterPosition()));
        if (calledFrom == UNATTEMPTED) {
            String count = activity.getResources().getQuantityString(R.plurals.question_count, test.getQuestionCount(), test.getQuestionCount());
            holder.show(test.getQuizTitle(), test.getDuration() == null ? count : activity.getString(R.string.test_info, count, test.getDuration()),
                    activity.getString(R.string.attempt));
            holder.action.setOnClickListener(v -> listener.onTestClick(holder.getAdapterPosition()));
            ItemQuizStartBinding row = ItemQuizStartBinding.bind(holder.itemView);
            QuizStartClickListener start = new QuizStartClickListener(this, test);
            row.tvStart.setOnClickListener(v -> {
                views = row;
                start.onClick(v);
            });
            return;
        }
        String date = android.text.format.DateFormat.format("dd MMM yyyy", test.getAttemptDate()).toString();
        holder.show(test.getTitle(), "Score " + test.getScore() + " · Rank " + test.getrank() + " · " + date, null);
    }

    @Override
    public int getItemCount() {
        return Math.min(visibleCount, tests.size());
    }
}
