package com.valmerix.activity;

import android.os.Bundle;
import android.widget.TextView;


/** A course's document or video (extras conId, contentType, docsVideosList, position). */
public class ContentDisplayActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("TITLE"));
        setContentView(title);
    }
}
