package com.valmerix.datamodels;

/** The server's answer to a feedback or other plain request. */
public class FeedbackResponse {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
