package com.valmerix.databinding;

import android.view.View;
import android.widget.Button;

/** The views of the purchases screen that its other parts forward clicks to: its action button. */
public final class MyPurchasesBinding {
    public final View root;
    public final Button btnAction;

    public MyPurchasesBinding(View root, Button btnAction) {
        this.root = root;
        this.btnAction = btnAction;
    }

    public View getRoot() {
        return root;
    }
}
