/*
 * Inflates the purchases layout and resolves its placeholder, progress wheel, purchases list,
 * renewal and buy-together controls, once each, into public final fields. inflate builds the tree
 * without a parent and hands it to the private constructor. getRoot returns the tree for
 * attaching.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.util.ProgressWheel;

/** The views of layout activity_my_purchases: the user's purchases and the bundles bought together. */
public final class ActivityMyPurchasesBinding {
    /**
     * Private, so the tree is reached only through getRoot.
     */
    private final View root;
    public final RelativeLayout rlPlaceholder;
    public final TextView tvPlaceholder;
    public final ProgressWheel progressWheel;
    public final LinearLayout llMainLayout;
    public final RecyclerView rvPurchases;
    public final TextView tvNoPurchases;
    public final TextView tvExtend;
    public final TextView tvRenewNow;
    public final TextView tvViewallBuyTogether;
    public final TextView tvPurchaseStatement;
    /**
     * Kept as a plain View, so only View methods such as visibility work on it without a cast.
     */
    public final View lrShimmer;
    public final LinearLayout llBuyTogether;

    /**
     * Each findViewById result is cast to its field type on assignment; an id bound to a different
     * view class in the layout throws ClassCastException here.
     */
    private ActivityMyPurchasesBinding(View root) {
        this.root = root;
        rlPlaceholder = root.findViewById(R.id.rlPlaceholder);
        tvPlaceholder = root.findViewById(R.id.tvPlaceholder);
        progressWheel = root.findViewById(R.id.progress_wheel);
        llMainLayout = root.findViewById(R.id.llMainLayout);
        rvPurchases = root.findViewById(R.id.rvPurchases);
        tvNoPurchases = root.findViewById(R.id.tvNoPurchases);
        tvExtend = root.findViewById(R.id.tvExtend);
        tvRenewNow = root.findViewById(R.id.tvRenewNow);
        tvViewallBuyTogether = root.findViewById(R.id.tvViewallBuyTogether);
        tvPurchaseStatement = root.findViewById(R.id.tvPurchaseStatement);
        lrShimmer = root.findViewById(R.id.lrShimmer);
        llBuyTogether = root.findViewById(R.id.llBuyTogether);
    }

    /**
     * Parentless inflation: root layout parameters that need a parent are not applied until the
     * caller attaches the tree.
     */
    public static ActivityMyPurchasesBinding inflate(LayoutInflater inflater) {
        return new ActivityMyPurchasesBinding(inflater.inflate(R.layout.activity_my_purchases, null, false));
    }

    public View getRoot() {
        return root;
    }
}
