package com.valmerix.fragment;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.datamodels.StreakDay;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

/**
 * The studied days of the sheet's week: each marks its day in the grid, and their number is the
 * challenge day reached this week.
 */
public class StreakCallback extends ResponseResolver<ArrayList<StreakDay>> {
    private final StreakDetailsBottomSheet sheet;

    public StreakCallback(StreakDetailsBottomSheet sheet, FragmentActivity activity, String params) {
        super(activity, "getStreakDataForDates", params);
        this.sheet = sheet;
    }

    @Override
    public void success(ArrayList<StreakDay> days) {
        int studied = 0;
        for (StreakDay day : days) {
            StreakDay shown = sheet.streakDays.get(day.getDate());
            if (shown != null) {
                shown.setMinutes(day.getMinutes());
                shown.setStreakCount(day.getStreakCount());
                studied++;
            }
        }
        sheet.learningDay = studied;
        sheet.adapter.notifyDataSetChanged();
        StreakDetailsBottomSheet.updateStreakViews(sheet);
    }
}
