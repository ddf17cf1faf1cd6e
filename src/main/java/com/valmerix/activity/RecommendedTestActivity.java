package com.valmerix.activity;

import android.os.Bundle;
import android.widget.TextView;

/** The recommended tests screen. */
public class RecommendedTestActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Recommended tests");
        setContentView(title);
    }
}
