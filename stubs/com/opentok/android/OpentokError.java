// Stand-in for OpenTok's com.opentok.android.OpentokError (the OpenTok SDK can't run here).
package com.opentok.android;

/**
 * Holds only a message, with no error code or domain.
 */
public class OpentokError {

    private final String message;

    public OpentokError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
