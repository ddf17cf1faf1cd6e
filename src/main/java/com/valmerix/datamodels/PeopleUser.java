package com.valmerix.datamodels;

/** A person's post or message as the server lists it: who wrote it, and what it is. */
public class PeopleUser {
    private String userId;
    private String userName;
    private String userImage;
    private String postId;
    private String rootPostId;
    private String post;
    private int messageType;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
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

    public String getPostId() {
        return postId;
    }

    public String getRootPostId() {
        return rootPostId;
    }

    public String getPost() {
        return post;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}
