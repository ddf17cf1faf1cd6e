/*
 * Handles one click on the AI answer screen, chosen by the action number given at construction.
 * Only action 2 does anything: it starts the ask screen with screenName AskAI and then closes the
 * answer screen.
 */
package com.valmerix.Course;

import android.content.Intent;
import android.view.View;

import com.valmerix.activity.AskValmerixAi;
import com.valmerix.activity.ForumActivity1;

/** The AI answer screen's actions: 2 asks another question (the ask-a-doubt screen), leaving this answer. */
public final class CourseActionListener implements View.OnClickListener {
    private final AskValmerixAi activity;
    private final int action;

    public CourseActionListener(AskValmerixAi activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 2) {
            activity.startActivity(new Intent(activity, ForumActivity1.class).putExtra("screenName", "AskAI"));
            // Finishing after the start removes the answer screen from the back stack, so back
            // from the ask screen skips it.
            activity.finish();
        }
    }
}
