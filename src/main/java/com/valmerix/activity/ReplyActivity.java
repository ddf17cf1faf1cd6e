/*
 * Shows the answers of a forum thread and a follow button for the question's author, both filled
 * by the static reloadReplies. It requests the same post list as QuestionActivity, treats the
 * first post as the question and lists only the posts after it. The ReplyAdapter gets a
 * ReplyCallback that carries this screen.
 */
package com.valmerix.activity;

import com.valmerix.R;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.adapter.ReplyAdapter;
import com.valmerix.datamodels.PeopleUser;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/**
 * The replies of a thread (extra forum_id), each of whose comments can be edited, and the button
 * that follows the question's author.
 */
public class ReplyActivity extends BaseActivity {
    public final ArrayList<PeopleUser> replies = new ArrayList<>();
    public ReplyAdapter adapter;
    public UserCacheManager userCacheManager;
    public String forumId;
    public TextView tvFollow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replies);
        userCacheManager = new UserCacheManager(this);
        forumId = getIntent().getStringExtra("forum_id");
        tvFollow = findViewById(R.id.tvFollow);
        RecyclerView list = findViewById(R.id.rvReplies);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReplyAdapter(this, replies, new ReplyCallback(this));
        list.setAdapter(adapter);
        // Runs after the adapter and tvFollow are set, since the success path uses both.
        reloadReplies(this);
    }

    /** Loads the replies again: every post of the thread after the question. */
    public static void reloadReplies(ReplyActivity activity) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(activity.userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(activity.forumId, "ForumId");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().getForumPost(params.getMap()).enqueue(
                new ResponseResolver<ArrayList<PeopleUser>>(activity, "Forum_GetPost", params.toString()) {
                    @Override
                    public void success(ArrayList<PeopleUser> posts) {
                        // Only a non-empty answer has a question, so after an empty one the follow
                        // button keeps its earlier text and listener.
                        if (!posts.isEmpty()) {
                            PeopleUser asker = posts.get(0);
                            // The label shows the current follow state, and FollowUnfollowListener
                            // gets the asker to act on.
                            activity.tvFollow.setText(asker.isFollowing() ? R.string.following : R.string.follow);
                            activity.tvFollow.setOnClickListener(new FollowUnfollowListener(activity, asker));
                        }
                        activity.replies.clear();
                        // Skips the question: 3 posts give posts 1 and 2. For an empty list min(1,
                        // 0) is 0, so subList(0, 0) is empty instead of throwing.
                        activity.replies.addAll(posts.subList(Math.min(1, posts.size()), posts.size()));
                        activity.adapter.notifyDataSetChanged();
                    }
                });
    }

    /** The reply list's way back to this screen. */
    public static final class ReplyCallback {
        public final ReplyActivity activity;

        ReplyCallback(ReplyActivity activity) {
            this.activity = activity;
        }
    }
}
