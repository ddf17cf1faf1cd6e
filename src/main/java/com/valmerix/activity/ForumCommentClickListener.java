/*
 * Validates and posts a forum comment when a button of the comment dialog is pressed. An empty
 * field gets a required-field error and no request is sent. Otherwise token, apiKey, the comment
 * text and the post's RootPostId and PostId go to updateForumPost. A 406 status shows a warning
 * whose OK button dismisses the original dialog. Any other status schedules a delayed runnable on
 * the question screen and reloads its posts at once.
 */
package com.valmerix.activity;

import com.valmerix.R;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.EditText;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.datamodels.PeopleUser;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;

public final class ForumCommentClickListener implements DialogInterface.OnClickListener {
    /**
     * Set to false in the constructor and final, so the delayed runnable in success is always
     * scheduled.
     */
    public final boolean fileName;
    public final QuestionActivity questionActivity;
    public final EditText commentInput;
    public final PeopleUser post;

    public ForumCommentClickListener(QuestionActivity questionActivity, EditText editText, PeopleUser peopleUser) {
        this.questionActivity = questionActivity;
        this.commentInput = editText;
        this.post = peopleUser;
        this.fileName = false;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        EditText editText = this.commentInput;
        // Emptiness is checked on the untrimmed text, so input made only of spaces passes this
        // check and is sent.
        boolean isEmpty = editText.getText().toString().isEmpty();
        QuestionActivity questionActivity = this.questionActivity;
        if (!isEmpty) {
            CommonParams.Builder _builder = new CommonParams.Builder();
            com.valmerix.retrofit2.TokenParamsHelper.addTokenParams(questionActivity.userCacheManager, _builder, "token", "apiKey", "YOUR_API_KEY");
            _builder.add(editText.getText(), "ForumComment");
            _builder.add(this.post.getRootPostId(), "RootPostId");
            _builder.add(this.post.getPostId(), "PostId");
            CommonParams commonParams = new CommonParams(_builder);
            RestClient.getApiService().updateForumPost(commonParams.getMap()).enqueue(new ResponseResolver<FeedbackResponse>(questionActivity, " Forum_UpdatePost", commonParams.toString()) {
                @Override
                public final void failure(APIError aPIError) {
                }

                @Override
                public void success(FeedbackResponse feedbackResponse) {
                    // A 406 reply is shown as a warning: its OK dismisses the comment dialog
                    // captured from onClick, and the return skips both reload steps below.
                    if (feedbackResponse.getStatus() == 406) {
                        new CommonDialog(ForumCommentClickListener.this.questionActivity).show("Warning!", feedbackResponse.getMessage(), "OK", false, new CommonDialog.DialogActionListener() {
                            @Override
                            public final void onPositiveClick() {
                                dialog.dismiss();
                            }
                        });
                        return;
                    }
                    ForumCommentClickListener forumCommentClickListener = ForumCommentClickListener.this;
                    if (!forumCommentClickListener.fileName) {
                        QuestionActivity questionActivity = forumCommentClickListener.questionActivity;
                        // z records whether the screen held exactly one post when the reply
                        // arrived; it is handed to the runnable that fires after 5000 ms.
                        boolean z = questionActivity.forumPosts.size() == 1;
                        new Handler().postDelayed(new DelayedRefreshRunnable(questionActivity, z), 5000);
                    }
                    // reloadPosts runs right away, independent of the 5000 ms runnable scheduled
                    // above.
                    QuestionActivity.reloadPosts(forumCommentClickListener.questionActivity);
                }
            });
            return;
        }
        editText.setError(questionActivity.getString(R.string.error_field_required));
    }
}
