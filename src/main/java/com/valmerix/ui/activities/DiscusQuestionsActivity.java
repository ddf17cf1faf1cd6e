/*
 * Hosts the test discussion fragment, handing it the launching intent's extras, and fills in the
 * course from the cached user when no course was passed.
 */
package com.valmerix.ui.activities;

import com.valmerix.R;
import android.os.Bundle;
import android.widget.TextView;

import com.valmerix.activity.BaseActivity;
import com.valmerix.datamodels.CourseItem;
import com.valmerix.datamodels.UserData;
import com.valmerix.ui.fragments.TestDiscussionFragment;
import com.valmerix.util.UserCacheManager;

/**
 * The test discussions of a course (extras courseId, courseName, chapterid, testId, testName, as
 * the fragment's arguments). Without a course, the user's first course.
 */
public class DiscusQuestionsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discus_questions);
        findViewById(R.id.ivBackButton).setOnClickListener(v -> finish());
        updateToolbar(null, getString(com.valmerix.R.string.discuss_question));
        // A copy, so the fallback course added below does not change the intent. No extras give an
        // empty bundle.
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        UserData user = new UserCacheManager(this).getUserData();
        // Runs only when courseId is absent and the user has at least one course. The first
        // course's numeric id is stored as a string, so 42 becomes "42". Otherwise the fragment
        // gets no courseId.
        if (!args.containsKey("courseId") && user != null && user.getCourses() != null && !user.getCourses().isEmpty()) {
            CourseItem course = user.getCourses().get(0);
            args.putString("courseId", String.valueOf(course.getCourseId()));
            args.putString("courseName", course.getCourseName());
        }
        // After recreation the fragment manager restores the fragment with its arguments, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            TestDiscussionFragment fragment = new TestDiscussionFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    /** The toolbar's title; subtitle is unused here. */
    public void updateToolbar(String subtitle, String title) {
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
    }
}
