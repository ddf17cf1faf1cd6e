/*
 * Shows one forum question thread and loads it through the static reloadPosts, which replaces
 * forumPosts in place so the adapter built on that list sees each update. The first loaded post is
 * the question itself: it titles the screen and is what new comments attach to, so the comment
 * dialog does nothing until a load has succeeded. The replies and answer buttons open
 * ReplyActivity and EditorActivity with the same forum_id.
 */
package com.valmerix.activity;

import com.valmerix.R;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.adapter.ForumAdapter;
import com.valmerix.datamodels.PeopleUser;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.ReportSubmitListener;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/**
 * One question of the forum with its answers and comments. Started with the extra forum_id, or by
 * a link whose last segment is the question's id.
 */
public class QuestionActivity extends BaseActivity {
    public UserCacheManager userCacheManager;
    public final ArrayList<PeopleUser> forumPosts = new ArrayList<>();
    public ForumAdapter adapter;
    public String forumId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        userCacheManager = new UserCacheManager(this);
        Uri link = getIntent().getData();
        // A link wins over the extra: a path ending in /123 gives "123". With neither a link nor
        // the extra, forumId is null.
        forumId = link != null ? link.getLastPathSegment() : getIntent().getStringExtra("forum_id");
        RecyclerView posts = findViewById(R.id.rvPosts);
        posts.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ForumAdapter(this, forumPosts, () -> reloadPosts(this));
        posts.setAdapter(adapter);
        findViewById(R.id.btnComment).setOnClickListener(v -> showCommentDialog());
        findViewById(R.id.btnReport).setOnClickListener(v -> showReportDialog());
        findViewById(R.id.btnReplies).setOnClickListener(
                v -> startActivity(new Intent(this, ReplyActivity.class).putExtra("forum_id", forumId)));
        findViewById(R.id.btnAnswer).setOnClickListener(
                v -> startActivity(new Intent(this, EditorActivity.class).putExtra("forum_id", forumId)));
        // The first load runs last, after adapter is set, because its success path calls
        // notifyDataSetChanged on activity.adapter.
        reloadPosts(this);
    }

    /** Asks for a comment on the question; OK posts it (ForumCommentClickListener). */
    private void showCommentDialog() {
        // There is nothing to comment on before the question has loaded, and get(0) below would
        // throw on an empty list.
        if (forumPosts.isEmpty()) {
            return;
        }
        EditText input = new EditText(this);
        // The positive button gets a null listener here and its real one after show(). getButton
        // only returns the button once the dialog is shown, and this way a click does not close
        // the dialog by itself.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.comment).setView(input)
                .setPositiveButton(R.string.post, null).setNegativeButton(R.string.cancel, null).show();
        ForumCommentClickListener listener = new ForumCommentClickListener(this, input, forumPosts.get(0));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            listener.onClick(dialog, AlertDialog.BUTTON_POSITIVE);
            // The dialog closes only if the listener left no error on the field, so an invalid
            // comment keeps it open for correction.
            if (input.getError() == null) {
                dialog.dismiss();
            }
        });
    }

    /** The report reasons, one to choose; Report sends it (ReportSubmitListener). */
    private void showReportDialog() {
        // A checked item of -1 starts with no reason chosen.
        new AlertDialog.Builder(this).setTitle(R.string.report_post)
                .setSingleChoiceItems(com.valmerix.R.array.forum_report_reasons, -1, null)
                .setPositiveButton(R.string.report, new ReportSubmitListener(userCacheManager, forumId, this))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /** Loads the question, its answers and their comments again. */
    public static void reloadPosts(QuestionActivity activity) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(activity.userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(activity.forumId, "ForumId");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().getForumPost(params.getMap()).enqueue(
                new ResponseResolver<ArrayList<PeopleUser>>(activity, "Forum_GetPost", params.toString()) {
                    @Override
                    public void success(ArrayList<PeopleUser> posts) {
                        // Clearing and refilling keeps the same list object the adapter was built
                        // with, so notifyDataSetChanged is enough to redraw it.
                        activity.forumPosts.clear();
                        activity.forumPosts.addAll(posts);
                        activity.adapter.notifyDataSetChanged();
                        if (!posts.isEmpty()) {
                            ((TextView) activity.findViewById(R.id.tvTitle)).setText(posts.get(0).getPost());
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        ((TextView) activity.findViewById(R.id.tvTitle)).setText(error.getErrorMessage());
                    }
                });
    }
}
