/*
 * Shows a test's discussions as rows of question, answer and a Share action. Each row's action
 * gets a ShareAnswerClickListener holding this adapter and the discussion. The analytics instance,
 * user cache, default preferences and context are public, so other classes such as that listener
 * can reach them. A tap on the row itself opens QuestionActivity for the discussion's id.
 */
package com.valmerix.adapter;

import com.valmerix.R;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.datamodels.AnsweredQuestion;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/** Discussions of a test: each question with its answer and a Share action. */
public class DiscussionAdapter extends RecyclerView.Adapter<RowHolder> {
    public final Activity context;
    public final FirebaseAnalytics firebaseAnalytics;
    public final UserCacheManager userCacheManager;
    public final SharedPreferences prefs;
    private final ArrayList<AnsweredQuestion> discussions;

    public DiscussionAdapter(Activity context, ArrayList<AnsweredQuestion> discussions, RecyclerView list) {
        this.context = context;
        this.discussions = discussions;
        // These are built once per adapter, not once per row, so binding only sets text and
        // listeners.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        userCacheManager = new UserCacheManager(context);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        AnsweredQuestion discussion = discussions.get(position);
        holder.show(discussion.getQuestion(), discussion.getAnswer(), context.getString(R.string.share));
        // Holders are recycled, so a new listener is made on each bind to tie the action to the
        // discussion now shown in this row.
        holder.action.setOnClickListener(new ShareAnswerClickListener(this, discussion));
        // The discussion is captured at bind time, so the tap opens the thread of the question
        // shown in the row.
        holder.itemView.setOnClickListener(v -> context.startActivity(
                new Intent(context, QuestionActivity.class).putExtra("forum_id", discussion.getId())));
    }

    @Override
    public int getItemCount() {
        return discussions.size();
    }
}
