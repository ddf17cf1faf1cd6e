package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.fragment.ExploreCourseFragment;

/** Where the user joins courses: explores the categories and enrols (ExploreCourseFragment, given the starter's flags). */
public class JoinNewCourseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_new_course);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.explore_courses);
        findViewById(R.id.ivSearch).setOnClickListener(v -> startActivity(new Intent(this, ExamSearchActivity.class)
                .putExtra("is_first_time", true)
                .putExtra("isFromLeaveActivity", getIntent().getBooleanExtra("isFromLeaveActivity", false))));
        if (savedInstanceState == null) {
            ExploreCourseFragment explore = new ExploreCourseFragment();
            explore.setArguments(getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras()));
            getSupportFragmentManager().beginTransaction().replace(R.id.flExplore, explore).commit();
        }
    }
}
