package com.valmerix.activity;

import android.os.Bundle;
import android.widget.TextView;

/** The recommended (extra recommended) or viewed (extra viewed) documents and videos. */
public class RecommendedDocActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getBooleanExtra("viewed", false) ? "Viewed documents and videos" : "Recommended documents");
        setContentView(title);
    }
}
