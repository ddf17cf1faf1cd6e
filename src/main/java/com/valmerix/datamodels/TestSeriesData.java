package com.valmerix.datamodels;

/** A practice test the user made recently, as kept on the device. */
public class TestSeriesData {
    private String title;
    private String courseId;
    private int count;

    public String getTitle() {
        return title;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getCount() {
        return count;
    }
}
