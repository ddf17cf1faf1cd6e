package com.valmerix.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.valmerix.R;

/** The exam picked from the search (catId, catName, imageUrl), to join its courses. */
public class JoinNewCourseActivity2 extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_new_course);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("catName"));
    }
}
