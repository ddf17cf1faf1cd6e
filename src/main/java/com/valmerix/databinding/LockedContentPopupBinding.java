/*
 * Inflates the locked-course sheet and finds its thumbnail, plan price, unlock card and two text
 * views by id once, in the private constructor. Callers then read final fields instead of
 * repeating findViewById. inflate is the only way to build it.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.valmerix.R;

/** The views of layout locked_content_popup: the sheet shown for a locked course. */
public final class LockedContentPopupBinding {
    public final View root;
    public final ImageView ivThumbnail;
    public final TextView tvPlanPrice;
    public final CardView cardUnlockNow;
    public final TextView unlockBackground;
    public final TextView selectPlanLayout;

    private LockedContentPopupBinding(View root) {
        this.root = root;
        ivThumbnail = root.findViewById(R.id.ivThumbnail);
        tvPlanPrice = root.findViewById(R.id.tvPlanPrice);
        cardUnlockNow = root.findViewById(R.id.cardUnlockNow);
        unlockBackground = root.findViewById(R.id.unlockBackground);
        selectPlanLayout = root.findViewById(R.id.selectPlanLayout);
    }

    /**
     * The parent is null and attach is false, so the root gets no parent layout params and comes
     * back unattached. The caller must place it in a container itself.
     */
    public static LockedContentPopupBinding inflate(LayoutInflater inflater) {
        return new LockedContentPopupBinding(inflater.inflate(R.layout.locked_content_popup, null, false));
    }

    public View getRoot() {
        return root;
    }
}
