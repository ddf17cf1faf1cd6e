/*
 * Dialog button handler that saves an edited forum post. Empty input gets a field error and no
 * request. Otherwise it sends updateForumPost with the token, the api key, the edited text, and
 * the post's root post id and post id. If the server reports an error, its message is shown in a
 * warning dialog. On success the adapter's optional callback is notified, and a share bottom sheet
 * opens and is stored in the adapter's bottomSheet field.
 */
package com.valmerix.adapter;

import com.valmerix.R;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.cardview.widget.CardView;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.datamodels.PeopleUser;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import retrofit2.Call;

public final class UpdateForumPostClickListener implements DialogInterface.OnClickListener {
    public final ForumAdapter parent;
    public final EditText input;
    public final PeopleUser post;

    public UpdateForumPostClickListener(ForumAdapter forumAdapter, EditText edittext, PeopleUser user) {
        this.parent = forumAdapter;
        this.input = edittext;
        this.post = user;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        EditText edittext = this.input;
        // Only zero-length text counts as empty; unlike the class-name check, the text is not
        // trimmed, so whitespace is accepted.
        boolean isEmpty = edittext.getText().toString().isEmpty();
        ForumAdapter parent = this.parent;
        if (isEmpty) {
            edittext.setError(parent.context.getString(R.string.error_field_required));
            // Returning here sends nothing and leaves the error shown on the field.
            return;
        }
        CommonParams.Builder builder = new CommonParams.Builder();
        com.valmerix.retrofit2.TokenParamsHelper.addTokenParams(parent.userCacheManager, builder, "token", "apiKey", "YOUR_API_KEY");
        // The text is added as the EditText's Editable, not as a String.
        builder.add(edittext.getText(), "ForumComment");
        PeopleUser post = this.post;
        builder.add(post.getRootPostId(), "RootPostId");
        builder.add(post.getPostId(), "PostId");
        CommonParams params = new CommonParams(builder);
        Call<FeedbackResponse> call = RestClient.getApiService().updateForumPost(params.getMap());
        String paramsString = params.toString();
        Activity context = parent.context;
        call.enqueue(new ResponseResolver<FeedbackResponse>(context, true, true, "Forum_UpdatePost", paramsString) {
            @Override
            public final void failure(APIError error) {
            }

            @Override
            public final void success(FeedbackResponse feedbackResponse) {
                FeedbackResponse feedbackResponse2 = feedbackResponse;
                UpdateForumPostClickListener listener = UpdateForumPostClickListener.this;
                // An error response only shows the warning; the callback is not notified and no
                // share sheet opens.
                if (feedbackResponse2.isError()) {
                    new CommonDialog(parent.context).showDialog("Warning!", feedbackResponse2.getMessage(), "OK", false, new UpdatePostWarningCallback());
                } else {
                    // The callback is optional; when it is null, the notification is skipped.
                    if (parent.callback != null) {
                        parent.callback.onPostUpdated();
                    }
                    ForumAdapter parent = listener.parent;
                    Activity context = parent.context;
                    View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_answer_share, null);
                    View cardView = dialog.findViewById(R.id.cvShare);
                    View imageView = dialog.findViewById(R.id.ivClose);
                    // Each success creates a new sheet and stores it on the adapter, replacing the
                    // earlier one; the adapter is also what the close and share listeners receive.
                    parent.bottomSheet = new BottomSheetDialog(context);
                    parent.bottomSheet.setContentView(dialog);
                    parent.bottomSheet.setCancelable(true);
                    parent.bottomSheet.setCanceledOnTouchOutside(true);
                    ((View) dialog.getParent()).setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                    imageView.setOnClickListener(new ShareDialogCloseListener(parent));
                    ((CardView) cardView).setOnClickListener(new ShareDialogShareListener(parent));
                    // Showing a dialog on a finishing activity can throw a bad window token error,
                    // so the sheet is shown only while the activity is not finishing.
                    if (!context.isFinishing()) {
                        parent.bottomSheet.show();
                    }
                }
            }
        });
    }
}
