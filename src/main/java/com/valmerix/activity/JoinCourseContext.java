package com.valmerix.activity;

/** What the explore screen's footer button acts on: the screen it sits on. */
public final class JoinCourseContext {
    public final JoinNewCourseActivity this$0;

    public JoinCourseContext(JoinNewCourseActivity joinNewCourseActivity) {
        this.this$0 = joinNewCourseActivity;
    }
}
