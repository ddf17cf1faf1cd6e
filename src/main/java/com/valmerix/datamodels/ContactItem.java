/*
 * Holds one contact row's values as read-only strings: who the person is, their image, a block
 * setting and the last message with its time.
 */
package com.valmerix.datamodels;

/** A person of the user's contacts, with the last message between them. */
public class ContactItem {
    private String userId;
    private String userName;
    private String userImage;
    /**
     * Kept as a String, so callers compare its text rather than test a flag.
     */
    private String blockSetting;
    private String lastMessage;
    private String lastMessageTime;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getBlockSetting() {
        return blockSetting;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public String getLastMessageTime() {
        return lastMessageTime;
    }
}
