package com.valmerix.datamodels;

/** A post of a forum thread: the question, an answer or a comment, with its author. */
public class PeopleUser {
    private String postId;
    private String rootPostId;
    private String post;
    private String userName;
    private String comment;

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
}
