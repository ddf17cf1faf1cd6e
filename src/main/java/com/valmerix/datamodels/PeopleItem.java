package com.valmerix.datamodels;

/** A person in a followers, following or search list. */
public class PeopleItem {
    private String userId;
    private String fullName;
    private boolean follower;
    private boolean following;

    public String getUserId() {
        return userId;
    }

    public String getFullName() {
        return fullName;
    }

    /** This person follows the viewer. */
    public boolean isFollower() {
        return follower;
    }

    /** The viewer follows this person. */
    public boolean isFollowing() {
        return following;
    }
}
