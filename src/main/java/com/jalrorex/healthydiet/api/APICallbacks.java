package com.jalrorex.healthydiet.api;

/**
 * Result of a request: the response body, or a message for the user ("" when there is none).
 * Callers cast the body to the type the request answers with.
 */
public interface APICallbacks<T> {
    void onSuccess(Object object);

    void onFailed(String errorMessage);
}
