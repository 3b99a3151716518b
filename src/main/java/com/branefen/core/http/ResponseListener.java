/*
 * Receives a request's response body, or its failure message and code.
 */
package com.branefen.core.http;

public interface ResponseListener {
    void onFailure(String message, int code);

    void onSuccess(String response);
}
