/*
 * Inflates item_notification for each NotificationItem and fills its image, title, HTML
 * description and received time. A tap turns the item's link into an Intent through
 * CommonUtil.Companion.parseDeepLink and starts it from the held Activity. The list is held by
 * reference, so the caller's changes to it show after a notify call.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.datamodels.NotificationItem;
import com.valmerix.util.CommonUtil;

import java.util.ArrayList;

/** The notifications list; a tap opens the notification's link. */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {
    private final Activity activity;
    private final ArrayList<NotificationItem> items;

    public NotificationAdapter(Activity activity, ArrayList<NotificationItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        NotificationItem item = items.get(position);
        holder.title.setText(item.getTitle());
        // String.valueOf turns a null description into the text "null" instead of passing null to
        // Html.fromHtml, and legacy mode renders the HTML with the platform's older block spacing.
        holder.description.setText(Html.fromHtml(String.valueOf(item.getDescription()), Html.FROM_HTML_MODE_LEGACY));
        holder.time.setText(item.getReceivedDateTime());
        // An empty or null time hides the view, so no blank line is left in the row.
        holder.time.setVisibility(TextUtils.isEmpty(item.getReceivedDateTime()) ? View.GONE : View.VISIBLE);
        // A zero resource id means the item has no image of its own, so the app icon drawable is
        // shown instead.
        holder.image.setImageResource(item.getImageResource() != 0 ? item.getImageResource() : R.drawable.ic_valmerix_80dp);
        holder.itemView.setOnClickListener(v -> {
            // An item without a link does nothing when tapped.
            if (TextUtils.isEmpty(item.getLink())) {
                return;
            }
            Intent intent = CommonUtil.Companion.parseDeepLink(activity, Uri.parse(item.getLink()));
            // When parseDeepLink returns null for a link, the tap is ignored instead of starting
            // anything.
            if (intent != null) {
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView description;
        final TextView time;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.ivNotification);
            title = view.findViewById(R.id.tvNotificationTitle);
            description = view.findViewById(R.id.tvNotificationDesc);
            time = view.findViewById(R.id.tvNotificationTime);
        }
    }
}
