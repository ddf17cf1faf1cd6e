/*
 * Holds the signed-in user's account: identity, contact, subscription, courses and extra data.
 * Setters exist only for the phone number, country code, phone verification, full name, image and
 * extraInfo. Several getters share one field: isSubscribed, isPaidUser and isPremium all read
 * premium, getCourses and getCourseList both read courses, getName reads fullName, and
 * getUserImage and setUserImage use imageUrl. Login state is derived rather than stored, from the
 * token and userId.
 */
package com.valmerix.datamodels;

import java.util.List;

/** The signed-in user as the server reports it. */
public class UserData {
    /**
     * id and userId are separate fields; only userId counts in isRegistered.
     */
    private int id;
    private int userId;
    private String token;
    private String fullName;
    private String email;
    private String phoneNumber;
    private String countryCode;
    private boolean phoneVerified;
    private List<CourseItem> courses;
    private List<CourseItem> categories;
    private boolean premium;
    private int attemptCount;
    private int statusCode;
    private String message;
    private String imageUrl;
    private boolean joiningBonus;
    private String categoryId;
    /**
     * A Gson JsonObject; its getter returns the stored object itself, so changes a caller makes to
     * it show in this user.
     */
    private com.google.gson.JsonObject extraInfo;

    public boolean isSubscribed() {
        return premium;
    }

    public boolean isPaidUser() {
        return premium;
    }

    /** The category the user studies for (the plans' category). */
    public String getCategoryId() {
        return categoryId;
    }

    public com.google.gson.JsonObject getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(com.google.gson.JsonObject extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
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

    public List<CourseItem> getCourseList() {
        return courses;
    }

    /** The categories the user has paid for. */
    public List<CourseItem> getCategories() {
        return categories;
    }

    /** How many tests the user has attempted. */
    public int getAttemptCount() {
        return attemptCount;
    }

    public boolean isPremium() {
        return premium;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public boolean isPhoneVerified() {
        return phoneVerified;
    }

    public void setPhoneVerified(boolean phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

    public String getEmail() {
        return email;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /** The user's name as the profile screens show it. */
    public String getName() {
        return fullName;
    }

    public boolean hasPhoneNumber() {
        // Both null and "" count as no number, so after setPhoneNumber("") this returns false.
        return phoneNumber != null && !phoneNumber.isEmpty();
    }

    /** A user the server signed in: one with a token. */
    public boolean isLoggedIn() {
        return token != null && !token.isEmpty();
    }

    public boolean isRegistered() {
        // A token alone is not enough: with any non-empty token and userId 0 the user is logged in
        // but not registered.
        return isLoggedIn() && userId > 0;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /** The picture's address, under the name the profile screens use. */
    public String getUserImage() {
        return imageUrl;
    }

    public void setUserImage(String userImage) {
        this.imageUrl = userImage;
    }

    public boolean hasJoiningBonus() {
        return joiningBonus;
    }
}
