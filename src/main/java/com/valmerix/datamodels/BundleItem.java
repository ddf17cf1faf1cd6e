package com.valmerix.datamodels;

/** A bundle of courses sold together, as the bundles list carries it, and the colour its card is drawn in. */
public class BundleItem {
    private int bundleId;
    private String bundleTitle;
    private int courseCount;
    private int price;
    private int color;
    private String categoryId;
    private String categoryName;
    private String courseId;

    public BundleItem() {
    }

    /** A category's package, as the course search shows the exams related to its words. */
    public BundleItem(String categoryId, String categoryName, int courseCount, int price) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.bundleTitle = categoryName;
        this.courseCount = courseCount;
        this.price = price;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /** The package's course id, sent as "course" when its plans are asked for; none for a whole category. */
    public String getCourseId() {
        return courseId;
    }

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
