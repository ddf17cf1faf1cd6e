package com.valmerix.databinding;

import android.view.View;
import android.widget.TextView;

/** The views of the coupon-unlocked sheet: its action, whose click the sheet's other parts forward to. */
public final class DaBottomSheetCouponUnlockedBinding {
    public final View root;
    public final TextView tvAction;

    public DaBottomSheetCouponUnlockedBinding(View root, TextView tvAction) {
        this.root = root;
        this.tvAction = tvAction;
    }

    public View getRoot() {
        return root;
    }
}
