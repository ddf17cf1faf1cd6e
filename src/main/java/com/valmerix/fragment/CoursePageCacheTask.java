package com.valmerix.fragment;

import com.valmerix.datamodels.CourseListResponse;

/** The app's background tasks. Case 13 keeps a course page for its category. */
public final class CoursePageCacheTask {
    private CoursePageCacheTask() {
    }

    public static Runnable of(int action, Object owner, Object value) {
        return () -> {
            if (action == 13) {
                CachedCoursesLoader.remember((CourseListResponse) value);
            }
        };
    }
}
