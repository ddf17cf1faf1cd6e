package com.valmerix.datamodels;

/** A document kept on the device that can be attached to a post. */
public class AttachmentItem {
    private long id;
    private String title;

    public AttachmentItem(long id, String title) {
        this.id = id;
        this.title = title;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
