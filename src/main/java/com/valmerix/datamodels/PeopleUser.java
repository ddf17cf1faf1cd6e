package com.valmerix.datamodels;

/** A post of a forum thread: the question, an answer or a comment, with its author. */
public class PeopleUser {
    private String postId;
    private String rootPostId;
    private String post;
    private String userName;
    private String comment;
    private String userId;
    private String userImage;
    private int messageType;
    private boolean following;

    /** Whether the user who reads the thread follows this post's author. */
    public boolean isFollowing() {
        return following;
    }

    public String getPostId() {
        return postId;
    }

    public String getRootPostId() {
        return rootPostId;
    }

    public String getPost() {
        return post;
    }

    public String getUserName() {
        return userName;
    }

    public String getComment() {
        return comment;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}
