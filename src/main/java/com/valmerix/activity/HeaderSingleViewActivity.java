package com.valmerix.activity;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Plain stand-in for the course section list (activity/HeaderSingleViewActivity.kt, still out of
 * the build): shows the Title and SubTitle extras its starters pass. Delete this file when the
 * Kotlin screen comes into the build.
 */
public class HeaderSingleViewActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("Title") + "\n" + getIntent().getStringExtra("SubTitle"));
        setContentView(title);
    }
}
