package com.valmerix.payment.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.valmerix.LayoutIds;
import com.valmerix.StringIds;
import com.valmerix.ViewIds;
import com.valmerix.activity.BaseActivity;

/** The plans screen (extras source, loader, courseId, ...). Plain version: it names the plans. */
public class PaymentBaseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_contact_chat);
        ((TextView) findViewById(ViewIds.tvTitle)).setText(StringIds.plans_banner);
        findViewById(ViewIds.ivBackButton).setOnClickListener(v -> finish());
    }
}
