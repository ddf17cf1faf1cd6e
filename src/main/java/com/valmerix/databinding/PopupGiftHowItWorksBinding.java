/*
 * Inflates the gift how-it-works popup and finds its close and OK buttons by id once.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valmerix.R;

/** The views of layout popup_gift_how_it_works: how a gift works, with close and OK. */
public final class PopupGiftHowItWorksBinding {
    private final View root;
    public final View closeButton;
    public final View okButton;

    private PopupGiftHowItWorksBinding(View root) {
        this.root = root;
        closeButton = root.findViewById(R.id.closeButton);
        okButton = root.findViewById(R.id.okButton);
    }

    /**
     * parent and attach go straight to the inflater. With attach true the inflater returns the
     * parent itself, so getRoot yields the parent and both ids are searched within it.
     */
    public static PopupGiftHowItWorksBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new PopupGiftHowItWorksBinding(inflater.inflate(R.layout.popup_gift_how_it_works, parent, attach));
    }

    public View getRoot() {
        return root;
    }
}
