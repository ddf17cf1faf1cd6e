package com.valmerix.Course;

import android.os.Bundle;
import android.widget.TextView;

import com.valmerix.activity.BaseActivity;

/** A course's content (extra courseId). */
public class CourseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("TITLE"));
        setContentView(title);
    }
}
