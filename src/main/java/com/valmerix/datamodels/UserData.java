package com.valmerix.datamodels;

import java.util.List;

/** The signed-in user as the server reports it. */
public class UserData {
    private int id;
    private String userId;
    private String token;
    private String fullName;
    private String email;
    private String phoneNumber;
    private List<CourseItem> courses;

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getFullName() {
        return fullName;
    }

    public List<CourseItem> getCourses() {
        return courses;
    }
}
