package com.valmerix.fragment;

import com.valmerix.datamodels.CourseListResponse;

import java.util.HashMap;
import java.util.Map;

/** Fills slot 0 with the course page last kept for the fragment's category, if any. */
public final class CachedCoursesLoader implements Runnable {
    private static final Map<String, CourseListResponse> PAGES = new HashMap<>();
    private final RecommendedCourseFragment fragment;
    private final CourseListResponse[] slot;

    public CachedCoursesLoader(RecommendedCourseFragment fragment, CourseListResponse[] slot) {
        this.fragment = fragment;
        this.slot = slot;
    }

    /** Keeps a first page under the category of its courses. */
    public static synchronized void remember(CourseListResponse page) {
        if (!page.getCourses().isEmpty()) {
            PAGES.put(page.getCourses().get(0).getCategoryId(), page);
        }
    }

    @Override
    public void run() {
        synchronized (CachedCoursesLoader.class) {
            slot[0] = PAGES.get(fragment.getCategoryId());
        }
    }
}
