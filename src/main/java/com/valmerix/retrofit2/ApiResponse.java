package com.valmerix.retrofit2;

/** The server's plain answer: a status and a message. */
public class ApiResponse {
    private int status;
    private String message;

    public ApiResponse() {
    }

    public ApiResponse(int status, String message) {
        this.status = status;
        this.message = message;
    }
}
