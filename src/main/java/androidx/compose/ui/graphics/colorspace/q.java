package androidx.compose.ui.graphics.colorspace;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.valmerix.R;
import com.valmerix.ui.activities.ApiCallToBlockUserCoroutine;
import com.valmerix.ui.activities.ApiCallToUnBlockUserCoroutine;
import com.valmerix.ui.activities.NewCompProfileActivity;

/** The profile's overflow menu answer, under the short name its callers use. */
public final class q implements PopupMenu.OnMenuItemClickListener {
    private final NewCompProfileActivity activity;

    public q(NewCompProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_block) {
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
        return true;
    }
}
