package com.valmerix.adapter;

import com.valmerix.commondialog.CommonDialog;

/** Closes the warning that a follow request was turned down; nothing else follows. */
public final class FollowWarningCallback implements CommonDialog.Listener {
    @Override
    public void onYesClick() {
    }
}
