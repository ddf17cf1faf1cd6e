/*
 * Routes the profile's overflow menu picks to blocking, following or reporting on the profile
 * activity.
 */
package com.valmerix.ui.activities;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.valmerix.R;

/** The profile's overflow menu answer. */
public final class ProfileOverflowMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    private final NewCompProfileActivity activity;

    public ProfileOverflowMenuClickListener(NewCompProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_block) {
            // blockEnabled decides the request: true blocks, while false or null unblocks. The
            // block observer flips it after each answer.
            if (activity.blockEnabled == Boolean.TRUE) {
                new ApiCallToBlockUserCoroutine(activity).invoke();
            } else {
                new ApiCallToUnBlockUserCoroutine(activity).invoke();
            }
        } else if (item.getItemId() == R.id.action_follow) {
            activity.follow();
        } else if (item.getItemId() == R.id.action_report) {
            activity.showReportDialog();
        }
        // Every click, even on an unknown item, is reported as handled.
        return true;
    }
}
