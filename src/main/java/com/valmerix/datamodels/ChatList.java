package com.valmerix.datamodels;

/** A person recommended to chat with. */
public class ChatList {
    private String userId;
    private String userName;
    /** "1" when the user follows this person, else "-1". */
    private String followStatus;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }
}
