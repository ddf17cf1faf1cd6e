package com.valmerix.databinding;

import android.widget.EditText;

/** The learn tab's "how can we improve" dialog: its feedback field. */
public final class DialogHowToImproveBinding {
    public final EditText etFeedback;

    public DialogHowToImproveBinding(EditText etFeedback) {
        this.etFeedback = etFeedback;
    }
}
