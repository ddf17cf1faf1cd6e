package com.valmerix.datamodels;

/** The signed-in user as the server reports it. */
public class UserData {
    private String userId;
    private String token;
    private String fullName;
    private String email;
    private String phoneNumber;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getFullName() {
        return fullName;
    }
}
