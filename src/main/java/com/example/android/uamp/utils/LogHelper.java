/*
 * Small logging helpers: a tag from the class's simple name, and verbose logging that concatenates
 * any number of values into one message.
 */
package com.example.android.uamp.utils;

import android.util.Log;

public class LogHelper {

    public static String makeLogTag(Class<?> cls) {
        return cls.getSimpleName();
    }

    public static void v(String tag, Object... messages) {
        StringBuilder sb = new StringBuilder();
        for (Object message : messages) {
            sb.append(message);
        }
        Log.v(tag, sb.toString());
    }
}
