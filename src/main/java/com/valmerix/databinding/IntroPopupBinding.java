/*
 * Inflates intro_popup without a parent and keeps its root LinearLayout, the message text and the
 * OK view.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.R;

/** The views of layout intro_popup: a message and OK. */
public final class IntroPopupBinding {
    public final LinearLayout llRoot;
    public final TextView tvMessage;
    public final View btnOk;

    private IntroPopupBinding(LinearLayout root) {
        llRoot = root;
        tvMessage = root.findViewById(R.id.tvMessage);
        btnOk = root.findViewById(R.id.btnOk);
    }

    public static IntroPopupBinding inflate(LayoutInflater inflater) {
        // The cast requires the layout's root element to be a LinearLayout; any other root throws
        // ClassCastException.
        return new IntroPopupBinding((LinearLayout) inflater.inflate(R.layout.intro_popup, null, false));
    }

    public LinearLayout getRoot() {
        return llRoot;
    }
}
