package com.valmerix.retrofit2;

/** Why a request failed: no connection, or the server's refusal with its message. */
public class APIError {
    private final boolean networkError;
    private final String errorMessage;

    public APIError(boolean networkError, String errorMessage) {
        this.networkError = networkError;
        this.errorMessage = errorMessage;
    }

    public boolean isNetworkError() {
        return networkError;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isNoInternet() {
        return networkError;
    }

    public String getMessage() {
        return errorMessage;
    }
}
