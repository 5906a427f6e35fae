/*
 * Static-only conversion helper with no state.
 */
package com.melsario.kingdom;

/**
 * Small conversions for API values.
 */
public class Utils {

    /**
     * Converts a duration written as "ss", "mm:ss" or "hh:mm:ss" into milliseconds.
     */
    public static long strDurationToMillisecond(String duration) {
        long seconds = 0;
        // The loop multiplies by 60 before adding each part, left to right: for "1:02:03" seconds
        // goes 1, 62, 3723, which gives 3723000 ms.
        for (String part : duration.split(":")) {
            // A non-numeric or empty part throws NumberFormatException, and a null duration throws
            // NullPointerException.
            seconds = seconds * 60 + Long.parseLong(part.trim());
        }
        return seconds * 1000;
    }
}
