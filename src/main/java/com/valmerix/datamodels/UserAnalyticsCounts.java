package com.valmerix.datamodels;

/** The user's counters on the courses hub: tests attempted, documents and videos viewed, learning minutes. */
public class UserAnalyticsCounts {
    private int testsAttempted;
    private int docsViewed;
    private int videosViewed;
    private String learningTime;

    public int getTestsAttempted() {
        return testsAttempted;
    }

    public int getDocsViewed() {
        return docsViewed;
    }

    public int getVideosViewed() {
        return videosViewed;
    }

    public String getLearningTime() {
        return learningTime;
    }
}
