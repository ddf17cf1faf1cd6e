/*
 * Binds one study day a row from item_study_day and adds that day's studied content as TextViews
 * built at bind time. The View more control calls StudyActivity.refreshStudyRange with the next
 * page index and the row's position, which is how more content for that day is requested.
 */
package com.valmerix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.StudyActivity;
import com.valmerix.datamodels.StudyActivityItem;

import java.util.List;

/**
 * The study history, one row a day: title, subtitle, the docs/videos/tests counts, the streak day
 * it was, what was studied, and "View more" while the day holds more than is loaded.
 */
public class StudyActivityAdapter extends RecyclerView.Adapter<StudyActivityAdapter.DayHolder> {
    /** How many items of a day one page brings. */
    public static final int PAGE_SIZE = 5;
    private final StudyActivity activity;
    private final List<StudyActivityItem> items;

    public StudyActivityAdapter(StudyActivity activity, List<StudyActivityItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DayHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_day, parent, false));
    }

    @Override
    public void onBindViewHolder(DayHolder holder, int position) {
        StudyActivityItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.subtitle.setText(item.getSubtitle());
        // study_counts takes three format arguments in order: docs, videos, tests.
        holder.counts.setText(activity.getString(R.string.study_counts, item.getDocCount(), item.getVideoCount(),
                item.getTestCount()));
        holder.streak.setVisibility(item.getStreakCount() > 0 ? View.VISIBLE : View.GONE);
        // The text is set even when the view is hidden, so it is ready if a later rebind shows it.
        holder.streak.setText(activity.getString(R.string.streak_day) + " " + item.getStreakCount());
        // Holders are recycled, so without clearing, lines from the day shown before would pile
        // up.
        holder.content.removeAllViews();
        for (StudyActivityItem.Content content : item.getContentList()) {
            TextView line = new TextView(activity);
            line.setText(content.getKind() + ": " + content.getTitle());
            holder.content.addView(line);
        }
        int loaded = item.getContentList().size();
        // Shown only while fewer items are loaded than the day's total; with 5 of 5 loaded it
        // hides.
        holder.viewMore.setVisibility(loaded < item.getTotalItems() ? View.VISIBLE : View.GONE);
        // loaded / PAGE_SIZE is integer division: 5 loaded asks for page 1, 10 for page 2, and 7
        // for page 1 again. The position is read at tap time, so it follows moves.
        holder.viewMore.setOnClickListener(v -> activity.refreshStudyRange(loaded / PAGE_SIZE,
                holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class DayHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;
        final TextView counts;
        final TextView streak;
        final LinearLayout content;
        final TextView viewMore;

        DayHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tvDayTitle);
            subtitle = view.findViewById(R.id.tvDaySubtitle);
            counts = view.findViewById(R.id.tvDayCounts);
            streak = view.findViewById(R.id.tvStreakDay);
            content = view.findViewById(R.id.llDayContent);
            viewMore = view.findViewById(R.id.tvViewMore);
        }
    }
}
