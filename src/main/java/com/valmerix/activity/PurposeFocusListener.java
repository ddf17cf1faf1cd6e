package com.valmerix.activity;

import com.valmerix.R;
import android.view.View;


/** Marks the purpose field with a border while it has the focus. */
public class PurposeFocusListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.setBackgroundResource(R.drawable.blue_border_whitecard);
        } else {
            v.setBackground(null);
        }
    }
}
