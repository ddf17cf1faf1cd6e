/*
 * Shows a forum thread's posts as "user: post", with the comment below and an Edit action. Edit
 * opens a dialog filled with the current comment. Its Save button runs
 * UpdateForumPostClickListener and closes the dialog only when the input carries no error.
 * callback, userCacheManager and bottomSheet are public for other classes to use.
 */
package com.valmerix.adapter;

import com.valmerix.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valmerix.datamodels.PeopleUser;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/** The posts of a forum thread, each with an Edit action for its comment. */
public class ForumAdapter extends RecyclerView.Adapter<RowHolder> {
    public final Activity context;
    public final UserCacheManager userCacheManager;
    public final Callback callback;
    public BottomSheetDialog bottomSheet;
    private final ArrayList<PeopleUser> posts;

    public ForumAdapter(Activity context, ArrayList<PeopleUser> posts, Callback callback) {
        this.context = context;
        this.posts = posts;
        this.callback = callback;
        userCacheManager = new UserCacheManager(context);
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        PeopleUser post = posts.get(position);
        // A post with no comment passes null instead of formatting comment_by around a null value.
        String comment = post.getComment() == null ? null : context.getString(R.string.comment_by, post.getComment());
        holder.show(post.getUserName() + ": " + post.getPost(), comment, context.getString(R.string.edit));
        holder.action.setOnClickListener(v -> {
            EditText input = new EditText(context);
            input.setText(post.getComment());
            AlertDialog dialog = new AlertDialog.Builder(context).setTitle(R.string.edit).setView(input)
                    .setPositiveButton(R.string.save, null).setNegativeButton(R.string.cancel, null).show();
            // getButton returns the button only after show(), which is why show() ends the builder
            // chain above.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(b -> {
                // The listener is called directly with BUTTON_POSITIVE; any error it sets on input
                // keeps the dialog open, as the next check shows.
                new UpdateForumPostClickListener(this, input, post).onClick(dialog, AlertDialog.BUTTON_POSITIVE);
                if (input.getError() == null) {
                    dialog.dismiss();
                }
            });
        });
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    /** Hears that a post was changed. */
    public interface Callback {
        void onPostUpdated();
    }
}
