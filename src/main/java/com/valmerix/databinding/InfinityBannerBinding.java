package com.valmerix.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmerix.R;

/**
 * The plans' contact-us sheet (the problem the user describes), and under the same name the views
 * of layout infinity_banner, the promotional banner of the plans.
 */
public final class InfinityBannerBinding {
    public final EditText etProblem;
    public final View bannerLayout;
    public final View bannerCard;
    public final TextView bannerTitle;
    public final TextView bannerSubtitle;
    public final TextView bannerDetail;
    public final ImageView bannerIcon;
    public final TextView bannerLabel;
    public final TextView bannerAction;
    /** The card, title and subtitle under the names the tests' pages use. */
    public final View cvBanner;
    public final TextView tvTitle;
    public final TextView tvSubtitle;

    public InfinityBannerBinding(EditText etProblem) {
        this.etProblem = etProblem;
        bannerLayout = bannerCard = null;
        bannerTitle = bannerSubtitle = bannerDetail = bannerLabel = bannerAction = null;
        bannerIcon = null;
        cvBanner = null;
        tvTitle = tvSubtitle = null;
    }

    private InfinityBannerBinding(View root) {
        etProblem = null;
        bannerLayout = root;
        bannerCard = root.findViewById(R.id.bannerCard);
        bannerTitle = root.findViewById(R.id.bannerTitle);
        bannerSubtitle = root.findViewById(R.id.bannerSubtitle);
        bannerDetail = root.findViewById(R.id.bannerDetail);
        bannerIcon = root.findViewById(R.id.bannerIcon);
        bannerLabel = root.findViewById(R.id.bannerLabel);
        bannerAction = root.findViewById(R.id.bannerAction);
        cvBanner = bannerCard;
        tvTitle = bannerTitle;
        tvSubtitle = bannerSubtitle;
    }

    public static InfinityBannerBinding bind(View root) {
        return new InfinityBannerBinding(root);
    }
}
