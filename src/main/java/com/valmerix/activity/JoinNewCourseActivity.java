package com.valmerix.activity;

import android.os.Bundle;
import android.widget.TextView;

/** The explore-courses screen (extras default_selection, show_all_courses, show_category_courses). */
public class JoinNewCourseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Explore courses");
        setContentView(title);
    }
}
