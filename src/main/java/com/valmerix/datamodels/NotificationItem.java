/*
 * Holds one notification's text, link and time, plus an image resource for entries the app builds
 * itself.
 */
package com.valmerix.datamodels;

/** One entry of the notifications list: from the server, or built in by the app. */
public class NotificationItem {
    private String title;
    private String description;
    private String link;
    private String receivedDateTime;
    /**
     * Transient, so serializers that honour the modifier skip it; only the constructor sets it.
     */
    private transient int imageResource;

    public NotificationItem(String title, String description, String link, int imageResource) {
        this.title = title;
        this.description = description;
        this.link = link;
        this.imageResource = imageResource;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    /**
     * The constructor sets no time, so app-built entries return null here.
     */
    public String getReceivedDateTime() {
        return receivedDateTime;
    }

    public int getImageResource() {
        return imageResource;
    }
}
