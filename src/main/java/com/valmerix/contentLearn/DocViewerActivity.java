package com.valmerix.contentLearn;

import android.os.Bundle;
import android.widget.TextView;

import com.valmerix.activity.BaseActivity;

/** A document's pages (extras conId, contentType, pageNo, docsVideosList, position). */
public class DocViewerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("TITLE"));
        setContentView(title);
    }
}
