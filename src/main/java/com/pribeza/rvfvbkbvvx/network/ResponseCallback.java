package com.pribeza.rvfvbkbvvx.network;

/**
 * Result of an HttpRequester call, delivered on the main looper.
 */
public interface ResponseCallback {
    /** HTTP 200 with the response body text. */
    void onSuccess(String response);

    /** Other HTTP code with its message, or code -2 when connecting or I/O failed. */
    void onFailure(String message, int code);
}
