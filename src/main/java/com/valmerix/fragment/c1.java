package com.valmerix.fragment;

/** The app's pending course load of the explore screen, under the short name its caller uses. */
public final class c1 implements Runnable {
    private final ExploreCourseFragment fragment;

    public c1(ExploreCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ExploreCourseFragment.fetchSubCategoryCourses(fragment);
    }
}
