package com.valmerix.fragment;

/** The app's pending course load of the explore screen. */
public final class ExploreCoursesFetchRunnable implements Runnable {
    private final ExploreCourseFragment fragment;

    public ExploreCoursesFetchRunnable(ExploreCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ExploreCourseFragment.fetchSubCategoryCourses(fragment);
    }
}
