package com.valmerix.payment.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.activity.BaseActivity;

/**
 * The plans screen that the paywall opens (extras courseId, catId, catName, source, id, loader,
 * bundleId, isInfinity). Payment itself is a service that isn't rebuilt here: no purchase is
 * made, so the caller's request ends unpaid (RESULT_CANCELED).
 */
public class PaymentBaseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.plans);
        title.setTextSize(20);
        root.addView(title);
        String loader = getIntent().getStringExtra("loader");
        TextView reason = new TextView(this);
        reason.setText(TextUtils.isEmpty(loader) ? getIntent().getStringExtra("source") : loader);
        root.addView(reason);
        setContentView(root);
        setResult(RESULT_CANCELED);
    }
}
