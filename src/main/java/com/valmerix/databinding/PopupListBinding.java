/*
 * Inflates a popup layout holding one RecyclerView and finds that list by id once, in the private
 * constructor.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;

/** The views of layout popup_list: one list. */
public final class PopupListBinding {
    public final View root;
    public final RecyclerView recyclerView;

    private PopupListBinding(View root) {
        this.root = root;
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    /**
     * With a null parent and attach false, the root comes back unattached for the caller to place.
     */
    public static PopupListBinding inflate(LayoutInflater inflater) {
        return new PopupListBinding(inflater.inflate(R.layout.popup_list, null, false));
    }

    public View getRoot() {
        return root;
    }
}
