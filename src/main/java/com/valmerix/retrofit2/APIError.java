package com.valmerix.retrofit2;

/** Why a request failed: no connection, or the server's refusal with its message. */
public class APIError {
    private final boolean networkError;
    private final int statusCode;
    private final String errorMessage;

    public APIError(boolean networkError, int statusCode, String errorMessage) {
        this.networkError = networkError;
        this.statusCode = statusCode;
        this.errorMessage = errorMessage;
    }

    public boolean isNetworkError() {
        return networkError;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
