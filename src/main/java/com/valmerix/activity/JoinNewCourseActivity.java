package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.valmerix.R;

/** Where the user joins courses: explores the categories and enrols (started with explore's flags). */
public class JoinNewCourseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_new_course);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.explore_courses);
        findViewById(R.id.ivSearch).setOnClickListener(v -> startActivity(new Intent(this, ExamSearchActivity.class)
                .putExtra("is_first_time", true)
                .putExtra("isFromLeaveActivity", getIntent().getBooleanExtra("isFromLeaveActivity", false))));
    }
}
