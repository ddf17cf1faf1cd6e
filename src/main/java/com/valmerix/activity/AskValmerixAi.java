package com.valmerix.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.valmerix.LayoutIds;
import com.valmerix.ViewIds;

/** The AI answer screen for a question (extra question). Plain version: it shows the question. */
public class AskValmerixAi extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_contact_chat);
        ((TextView) findViewById(ViewIds.tvTitle)).setText(getIntent().getStringExtra("question"));
        findViewById(ViewIds.ivBackButton).setOnClickListener(v -> finish());
    }
}
