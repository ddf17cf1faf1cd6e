package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

/** OK of the server's refusal of a question: the dialog just closes. */
public final class SaveForumPostOkListener implements CommonDialog.Listener {
    @Override
    public void onYesClick() {
    }
}
