package com.valmerix.fragment;

/** A fragment's deferred actions, by number: 1 loads the next page of the user's answers. */
public final class SearchErrorAction implements Runnable {
    private final MyAnswerFragment fragment;
    private final int action;

    public SearchErrorAction(MyAnswerFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 1) {
            fragment.loadTimeline();
        }
    }
}
