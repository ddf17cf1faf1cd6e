package com.valmerix.activity;

import android.view.View;

import com.valmerix.DrawableIds;

/** Marks the purpose field with a border while it has the focus. */
public class PurposeFocusListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.setBackgroundResource(DrawableIds.blue_border_whitecard);
        } else {
            v.setBackground(null);
        }
    }
}
