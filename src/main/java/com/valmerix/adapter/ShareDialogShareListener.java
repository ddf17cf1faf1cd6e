/*
 * On tap, closes the adapter's bottom sheet and opens a chooser to send the invite_link string as
 * plain text, using the adapter's context for both steps.
 */
package com.valmerix.adapter;

import com.valmerix.R;
import android.content.Intent;
import android.view.View;


/** Shares the app from the sheet offered after an edit, then closes it. */
public final class ShareDialogShareListener implements View.OnClickListener {
    private final ForumAdapter adapter;

    public ShareDialogShareListener(ForumAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.bottomSheet.dismiss();
        Intent intent = com.valmerix.util.IntentAnalyticsHelper.textExtraIntent(Intent.ACTION_SEND, "text/plain", Intent.EXTRA_TEXT,
                adapter.context.getString(R.string.invite_link));
        // The chooser lets the user pick the app each time.
        adapter.context.startActivity(Intent.createChooser(intent, "Share using"));
    }
}
