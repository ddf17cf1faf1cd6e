package com.valmerix.callback;

import android.view.View;

/** A tap on a list row, with the row's position. */
public interface ItemClickCallback {
    void onItemClick(int position, View view);
}
