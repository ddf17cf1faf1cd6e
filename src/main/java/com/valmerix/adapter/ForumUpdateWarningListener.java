package com.valmerix.adapter;

import com.valmerix.commondialog.CommonDialog;

/** OK of the warning shown when a reply's edit is refused: the dialog just closes. */
public final class ForumUpdateWarningListener implements CommonDialog.Listener {
    @Override
    public void onYesClick() {
    }
}
