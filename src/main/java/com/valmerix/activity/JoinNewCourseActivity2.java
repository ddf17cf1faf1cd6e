package com.valmerix.activity;

import android.os.Bundle;
import android.widget.TextView;

/** The exam picked from the search (catId, catName, imageUrl), to join its courses: the explore screen on that exam. */
public class JoinNewCourseActivity2 extends JoinNewCourseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(com.valmerix.R.id.tvTitle)).setText(getIntent().getStringExtra("catName"));
    }
}
