package com.valmerix.Course;

import android.os.Bundle;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.activity.BaseActivity;

/** A link handed to the app (extra "url"): shown, and opened on a tap, a web link in the browser. */
public class LoadUrlActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_url);
        String url = getIntent().getStringExtra("url");
        TextView link = findViewById(R.id.tvUrl);
        link.setText(url);
        link.setOnClickListener(new CourseClickListener(1, url, this));
    }
}
