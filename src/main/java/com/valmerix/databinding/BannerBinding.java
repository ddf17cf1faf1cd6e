/*
 * Binds the offer banner's card, icon, course count and countdown text from a root view that the
 * caller has already inflated or found.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmerix.R;

/** The views of layout banner: the offer card with its courses count and countdown. */
public final class BannerBinding {
    private final View root;
    public final View cvOffer;
    public final ImageView ivOfferIcon;
    public final TextView tvCoursesCount;
    public final TextView tvOfferTimer;

    private BannerBinding(View root) {
        this.root = root;
        cvOffer = root.findViewById(R.id.cvOffer);
        ivOfferIcon = root.findViewById(R.id.ivOfferIcon);
        tvCoursesCount = root.findViewById(R.id.tvCoursesCount);
        tvOfferTimer = root.findViewById(R.id.tvOfferTimer);
    }

    /**
     * bind inflates nothing, so root must already contain the four ids or the missing fields stay
     * null. Each call builds a new binding and repeats the lookups.
     */
    public static BannerBinding bind(View root) {
        return new BannerBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
