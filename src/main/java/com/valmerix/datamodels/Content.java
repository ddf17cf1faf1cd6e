package com.valmerix.datamodels;

/** A document or video. */
public class Content {
    private long contentId;
    private String title;

    public long getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }
}
