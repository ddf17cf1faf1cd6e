/*
 * Inflates item_chat with the caller's parent and attach flag, then keeps the row's title and
 * follow texts.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmerix.R;

/** The views of layout item_chat: a recommended person's name and follow button. */
public final class ItemChatBinding {
    public final View root;
    public final TextView tvRowTitle;
    public final TextView followText;

    private ItemChatBinding(View root) {
        this.root = root;
        tvRowTitle = root.findViewById(R.id.tvRowTitle);
        followText = root.findViewById(R.id.followText);
    }

    public static ItemChatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // With attach true, LayoutInflater returns the parent, so root becomes the parent and both
        // lookups search it.
        return new ItemChatBinding(inflater.inflate(R.layout.item_chat, parent, attach));
    }

    public View getRoot() {
        return root;
    }
}
