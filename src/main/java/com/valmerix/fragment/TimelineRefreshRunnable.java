package com.valmerix.fragment;

/** Shows the emptied timeline while it reloads; run off the main thread, it posts to it. */
public class TimelineRefreshRunnable implements Runnable {
    private final ProfileTimelineFragment fragment;

    public TimelineRefreshRunnable(ProfileTimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.post(() -> fragment.timelineAdapter.notifyDataSetChanged());
    }
}
