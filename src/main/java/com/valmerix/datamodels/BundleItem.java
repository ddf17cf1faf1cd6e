package com.valmerix.datamodels;

/** A bundle of courses sold together, as the bundles list carries it, and the colour its card is drawn in. */
public class BundleItem {
    private int bundleId;
    private String bundleTitle;
    private int courseCount;
    private int price;
    private int color;

    public int getBundleId() {
        return bundleId;
    }

    public String getBundleTitle() {
        return bundleTitle;
    }

    public int getCourseCount() {
        return courseCount;
    }

    /** The lowest price among the bundle's plans. */
    public int getPrice() {
        return price;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** The colour, under the name the partner store uses. */
    public void setGradientColor(int color) {
        this.color = color;
    }
}
