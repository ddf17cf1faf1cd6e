package com.valmerix.activity;

/** Loads a thread's posts again a while after a comment, once the server has settled it. */
public final class DelayedRefreshRunnable implements Runnable {
    private final QuestionActivity activity;
    private final boolean singlePost;

    public DelayedRefreshRunnable(QuestionActivity activity, boolean singlePost) {
        this.activity = activity;
        this.singlePost = singlePost;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            QuestionActivity.reloadPosts(activity);
        }
    }
}
