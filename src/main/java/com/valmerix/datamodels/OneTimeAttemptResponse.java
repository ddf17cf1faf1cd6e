package com.valmerix.datamodels;

/** The server's answer to checkForOneTimeAttempt: whether the test may be taken again, and why not. */
public class OneTimeAttemptResponse {
    private boolean canAttempt;
    private String message;

    public boolean canAttempt() {
        return canAttempt;
    }

    public String getMessage() {
        return message;
    }
}
