/*
 * Wraps an infinity_banner view given to bind and caches its card, three text lines, icon, label
 * and action, while bannerLayout is the given view itself. Each lookup runs once against that
 * view, and any missing id leaves its field null.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmerix.R;

/** The views of layout infinity_banner where it stands as the older banner. */
public final class InfinityOldBannerBinding {
    public final View bannerLayout;
    public final View bannerCard;
    public final TextView bannerTitle;
    public final TextView bannerSubtitle;
    public final TextView bannerDetail;
    public final ImageView bannerIcon;
    public final TextView bannerLabel;
    public final TextView bannerAction;

    private InfinityOldBannerBinding(View root) {
        bannerLayout = root;
        bannerCard = root.findViewById(R.id.bannerCard);
        bannerTitle = root.findViewById(R.id.bannerTitle);
        bannerSubtitle = root.findViewById(R.id.bannerSubtitle);
        bannerDetail = root.findViewById(R.id.bannerDetail);
        bannerIcon = root.findViewById(R.id.bannerIcon);
        bannerLabel = root.findViewById(R.id.bannerLabel);
        bannerAction = root.findViewById(R.id.bannerAction);
    }

    /**
     * Takes an already inflated banner; a null view throws NullPointerException at the first
     * lookup.
     */
    public static InfinityOldBannerBinding bind(View root) {
        return new InfinityOldBannerBinding(root);
    }
}
