package com.valmerix.datamodels;

import java.util.ArrayList;

/** One page of the discussions of a course, chapter or test, with the tests to filter by. */
public class DiscussionResponse {
    private ArrayList<AnsweredQuestion> discussions;
    private ArrayList<TestItem> tests;
    private boolean testAttempted;
    private boolean hasMore;

    public ArrayList<AnsweredQuestion> getDiscussions() {
        return discussions;
    }

    public ArrayList<TestItem> getTests() {
        return tests;
    }

    public boolean isTestAttempted() {
        return testAttempted;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
