/*
 * Stand-in for Tenor Android core's BaseError (com.tenor.android.core.response), a library no
 * registry here serves: why a GIF request failed (HTTP status or exception), for logging.
 */
package com.tenor.android.core.response;

public class BaseError {

    private final int code;
    private final String error;

    public BaseError(int code, String error) {
        this.code = code;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "BaseError{code=" + code + ", error=" + error + "}";
    }
}
