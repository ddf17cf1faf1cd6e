/*
 * Holds a request's outcome: a status code, a message and an error flag, plus an id, an
 * already-exists flag and a link.
 */
package com.valmerix.datamodels;

/** The server's answer to a feedback or other plain request. */
public class FeedbackResponse {
    private int status;
    private String message;
    private boolean error;
    private String id;
    private boolean alreadyExist;
    private String url;

    public boolean isError() {
        return error;
    }

    /**
     * Returns the same error field as isError, so the two names are interchangeable.
     */
    public boolean hasError() {
        return error;
    }

    public String getId() {
        return id;
    }

    public boolean isAlreadyExist() {
        return alreadyExist;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
