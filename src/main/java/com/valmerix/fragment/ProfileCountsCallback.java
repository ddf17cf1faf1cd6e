/*
 * Takes the profile counts answer, stores the current and longest streak on the sheet's fields,
 * then has the sheet redraw its streak views.
 */
package com.valmerix.fragment;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.datamodels.ProfileBasicCounts;
import com.valmerix.retrofit2.ResponseResolver;

/** The user's current and best streak, shown on the sheet. */
public class ProfileCountsCallback extends ResponseResolver<ProfileBasicCounts> {
    private final StreakDetailsBottomSheet sheet;

    public ProfileCountsCallback(StreakDetailsBottomSheet sheet, FragmentActivity activity, String params) {
        super(activity, "getOtherProfileBasicCounts", params);
        this.sheet = sheet;
    }

    @Override
    public void success(ProfileBasicCounts counts) {
        // Both fields are written before updateStreakViews runs, so it is handed the sheet with
        // the new streaks.
        sheet.currentStreak = counts.getCurrentStreak();
        sheet.bestStreak = counts.getLongestStreak();
        StreakDetailsBottomSheet.updateStreakViews(sheet);
    }
}
