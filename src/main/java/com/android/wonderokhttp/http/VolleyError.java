package com.android.wonderokhttp.http;

/**
 * The error a listener's onFailure gets, with the response status.
 */
public class VolleyError extends Exception {

    public final NetworkResponse networkResponse;

    public VolleyError(NetworkResponse response) {
        super("status " + response.statusCode);
        networkResponse = response;
    }
}
