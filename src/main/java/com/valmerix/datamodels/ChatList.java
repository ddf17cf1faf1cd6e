package com.valmerix.datamodels;

/** A person recommended to chat with. */
public class ChatList {
    private String userId;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
