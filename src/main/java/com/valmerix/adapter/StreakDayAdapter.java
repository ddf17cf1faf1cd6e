/*
 * Draws a week of streak cells as TextViews built in code. getItemCount fills dateKeys from the
 * map's keys, reversed, whenever the two sizes differ. Each bind then looks up its day through
 * that key list, so RecyclerView's count call, which comes before binding, is what sets the order.
 */
package com.valmerix.adapter;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.datamodels.StreakDay;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * The streak sheet's week, Monday to Sunday, one cell a day: the day of the month, filled when
 * the day was studied, bold for today. The map holds the week from Sunday back to Monday.
 */
public class StreakDayAdapter extends RecyclerView.Adapter<StreakDayAdapter.DayHolder> {
    private final FragmentActivity activity;
    private final LinkedHashMap<String, StreakDay> streakDays;
    private final ArrayList<String> dateKeys;

    public StreakDayAdapter(FragmentActivity activity, LinkedHashMap<String, StreakDay> streakDays,
            ArrayList<String> dateKeys, FirebaseAnalytics analytics) {
        this.activity = activity;
        this.streakDays = streakDays;
        this.dateKeys = dateKeys;
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(activity);
        // LayoutParams takes raw pixels, so the height is 96 pixels; the width fills the column.
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 96));
        cell.setGravity(Gravity.CENTER);
        return new DayHolder(cell);
    }

    @Override
    public void onBindViewHolder(DayHolder holder, int position) {
        StreakDay day = streakDays.get(dateKeys.get(position));
        TextView cell = (TextView) holder.itemView;
        // Takes the date from index 8 on and parses it, so a leading zero drops: "07" shows as 7.
        cell.setText(String.valueOf(Integer.parseInt(day.getDate().substring(8))));
        cell.setTypeface(null, day.isToday() ? Typeface.BOLD : Typeface.NORMAL);
        // Any streak count above zero fills the cell; zero or less leaves it empty.
        if (day.getStreakCount() > 0) {
            cell.setBackgroundResource(R.drawable.background_filled_number);
            cell.setTextColor(ContextCompat.getColor(activity, R.color.white_only));
        } else {
            // Both branches set the background and the text color, because a recycled cell would
            // otherwise keep the last day's look.
            cell.setBackgroundResource(R.color.streak_day_empty);
            cell.setTextColor(ContextCompat.getColor(activity, R.color.black));
        }
    }

    @Override
    public int getItemCount() {
        // Rebuilds only when the counts differ: seven keys in the map and an empty list give seven
        // keys, reversed from Sunday-first to Monday-first. A change that keeps the size keeps the
        // old order.
        if (dateKeys.size() != streakDays.size()) {
            dateKeys.clear();
            dateKeys.addAll(streakDays.keySet());
            Collections.reverse(dateKeys);
        }
        return dateKeys.size();
    }

    static class DayHolder extends RecyclerView.ViewHolder {
        DayHolder(TextView cell) {
            super(cell);
        }
    }
}
