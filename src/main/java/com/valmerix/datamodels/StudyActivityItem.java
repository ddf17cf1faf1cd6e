package com.valmerix.datamodels;

import java.util.ArrayList;
import java.util.List;

/**
 * One day of the study history: its date (dd-MM-yy), a title and subtitle, the docs, videos and
 * tests of the content loaded so far, and totalItems, all that the day holds.
 */
public class StudyActivityItem {
    private String date;
    private String title;
    private String subtitle;
    private int docCount;
    private int videoCount;
    private int testCount;
    private int totalItems;
    private List<Content> contentList = new ArrayList<>();
    private transient int streakCount;

    /** A document, video or test studied that day. */
    public static class Content {
        private String kind;
        private String title;

        public String getKind() {
            return kind;
        }

        public String getTitle() {
            return title;
        }
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getDocCount() {
        return docCount;
    }

    public void setDocCount(int docCount) {
        this.docCount = docCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getTestCount() {
        return testCount;
    }

    public void setTestCount(int testCount) {
        this.testCount = testCount;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public List<Content> getContentList() {
        return contentList;
    }

    public int getStreakCount() {
        return streakCount;
    }

    public void setStreakCount(int streakCount) {
        this.streakCount = streakCount;
    }
}
