/*
 * Shows each reply in an item_discuss row as "user: post", with its comment beneath when there is
 * one and an Edit action. Edit opens an AlertDialog whose EditText holds the comment. Save runs
 * ForumCommentSubmitListener with this adapter, the input and the reply.
 */
package com.valmerix.adapter;

import com.valmerix.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.PeopleUser;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/** The replies of a thread, each with an Edit action for its comment. */
public class ReplyAdapter extends RecyclerView.Adapter<RowHolder> {
    public final Activity activity;
    public final UserCacheManager userCacheManager;
    public final Object callback;
    private final ArrayList<PeopleUser> replies;

    public ReplyAdapter(Activity activity, ArrayList<PeopleUser> replies, Object callback) {
        this.activity = activity;
        this.replies = replies;
        this.callback = callback;
        userCacheManager = new UserCacheManager(activity);
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        PeopleUser reply = replies.get(position);
        // A null comment passes null to show, which hides the text view.
        String comment = reply.getComment() == null ? null : activity.getString(R.string.comment_by, reply.getComment());
        holder.show(reply.getUserName() + ": " + reply.getPost(), comment, activity.getString(R.string.edit));
        holder.action.setOnClickListener(v -> {
            EditText input = new EditText(activity);
            input.setText(reply.getComment());
            AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.edit).setView(input)
                    .setPositiveButton(R.string.save, null).setNegativeButton(R.string.cancel, null).show();
            // The positive button's listener is replaced after show() so that a tap no longer
            // closes the dialog automatically. It closes only when the submit left no error on the
            // input, so the user can correct the text.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(b -> {
                new ForumCommentSubmitListener(this, input, reply).onClick(dialog, AlertDialog.BUTTON_POSITIVE);
                if (input.getError() == null) {
                    dialog.dismiss();
                }
            });
        });
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }
}
