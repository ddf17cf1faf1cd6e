package com.valmerix.datamodels;

/** A banner of the learn tab: its text and the link it opens. */
public class BannerAd {
    private String title;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
