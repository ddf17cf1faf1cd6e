package com.valmerix.callback;

import android.view.View;

/** A tap on a list's row. */
public interface ItemClickCallback {
    void onItemClick(int position, View v);
}
