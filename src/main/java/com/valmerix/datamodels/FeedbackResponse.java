package com.valmerix.datamodels;

/** The server's answer to a feedback or other plain request. */
public class FeedbackResponse {
    private String message;
}
