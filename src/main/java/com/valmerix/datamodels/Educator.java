package com.valmerix.datamodels;

/** A top educator as the server lists them: who, and how many courses they made. */
public class Educator {
    private String userId;
    private String name;
    private int coursesCount;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public int getCoursesCount() {
        return coursesCount;
    }
}
