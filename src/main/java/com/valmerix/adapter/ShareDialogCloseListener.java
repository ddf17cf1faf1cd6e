package com.valmerix.adapter;

import android.view.View;

/** Closes the share sheet offered after an edit. */
public final class ShareDialogCloseListener implements View.OnClickListener {
    private final ForumAdapter adapter;

    public ShareDialogCloseListener(ForumAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.bottomSheet.dismiss();
    }
}
