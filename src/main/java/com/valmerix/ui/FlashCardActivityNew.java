package com.valmerix.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.valmerix.activity.BaseActivity;

/** Flash cards (extras content_ID, courseId, TITLE). */
public class FlashCardActivityNew extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("TITLE"));
        setContentView(title);
    }
}
