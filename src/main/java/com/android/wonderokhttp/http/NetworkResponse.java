package com.android.wonderokhttp.http;

/**
 * The HTTP status of a failed request; 0 when no response arrived.
 */
public class NetworkResponse {

    public final int statusCode;

    public NetworkResponse(int statusCode) {
        this.statusCode = statusCode;
    }
}
