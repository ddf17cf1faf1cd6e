package com.valmerix.datamodels;

/** A study package on sale: a bundle of a category's courses, with its lowest plan price. */
public class StudyPackage {
    private String bundleId;
    private String bundleTitle;
    private String catId;
    private String catName;
    private int price;

    public String getBundleId() {
        return bundleId;
    }

    public String getBundleTitle() {
        return bundleTitle;
    }

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public int getPrice() {
        return price;
    }
}
