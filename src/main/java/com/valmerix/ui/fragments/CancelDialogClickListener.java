/*
 * Only closes the prompt held in the fragment's dialog field; nothing else changes.
 */
package com.valmerix.ui.fragments;

import android.view.View;

/** Cancel of the not-yet-attempted prompt. */
public final class CancelDialogClickListener implements View.OnClickListener {
    private final TestDiscussionFragment fragment;

    public CancelDialogClickListener(TestDiscussionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dialog.dismiss();
    }
}
