/*
 * Handles the dialog button that submits an edited forum comment. An empty field gets a
 * required-field error and nothing is sent. Otherwise the comment text is posted with the root
 * post id and the post id through updateForumPost. An error flagged in the response is shown in a
 * warning dialog. On success, the replies are reloaded through the activity of adapter.callback,
 * which must be a ReplyActivity.ReplyCallback for the cast to hold.
 */
package com.valmerix.adapter;

import com.valmerix.R;
import android.content.DialogInterface;
import android.widget.EditText;

import com.valmerix.activity.ReplyActivity;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.datamodels.PeopleUser;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;

public final class ForumCommentSubmitListener implements DialogInterface.OnClickListener {
    public final ReplyAdapter adapter;
    public final EditText commentField;
    public final PeopleUser forumPost;

    public ForumCommentSubmitListener(
        ReplyAdapter adapter, EditText commentField, PeopleUser forumPost) {
        this.adapter = adapter;
        this.commentField = commentField;
        this.forumPost = forumPost;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The check uses the raw text, so a comment made only of spaces passes and is sent.
        if (!commentField.getText().toString().isEmpty()) {
            CommonParams.Builder builder = new CommonParams.Builder();
            com.valmerix.retrofit2.TokenParamsHelper.addTokenParams(adapter.userCacheManager, builder, "token", "apiKey",
                    "YOUR_API_KEY");
            builder.add(commentField.getText(), "ForumComment");
            builder.add(forumPost.getRootPostId(), "RootPostId");
            builder.add(forumPost.getPostId(), "PostId");
            CommonParams params = new CommonParams(builder);
            RestClient.getApiService().updateForumPost(params.getMap()).enqueue(
                new ResponseResolver<FeedbackResponse>(
                    adapter.activity, true, true, "Forum_UpdatePost", params.toString()) {
                    @Override
                    public void success(FeedbackResponse feedbackResponse) {
                        // A response flagged with an error stops here, so the reply list is not
                        // reloaded.
                        if (feedbackResponse.hasError()) {
                            CommonDialog cdd =
                                new CommonDialog(
                                    adapter.activity);
                            cdd.showDialog("Warning!", feedbackResponse.getMessage(), "OK", false,
                                    new ForumUpdateWarningListener());
                            return;
                        }
                        // When no callback is set, the update succeeds without refreshing the
                        // list.
                        if (adapter.callback != null)
                            ReplyActivity.reloadReplies(((ReplyActivity.ReplyCallback) adapter.callback).activity);
                    }

                    // This handler takes no action on failure.
                    @Override
                    public final void failure(APIError error) {}
                });
        } else {
            commentField.setError(
                adapter.activity.getString(R.string.error_field_required));
        }
    }
}
