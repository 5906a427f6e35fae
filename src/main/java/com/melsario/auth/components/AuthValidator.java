/*
 * Stateless static checks on form text. Every check first requires real content, meaning not null,
 * not empty and not only whitespace. The length and email checks then add their own rule on top of
 * that.
 */
package com.melsario.auth.components;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * The checks that the sign-up, log-in and profile forms run on their fields' text.
 */
public class AuthValidator {
    /**
     * The shortest password that sign-up accepts (R.string.error_password_minimum tells the user).
     */
    public static final int PASSWORD_MIN_LENGTH = 8;

    public static boolean hasValue(CharSequence value) {
        // isEmpty rejects null and "". The trim check rejects whitespace-only text such as "   ".
        return !TextUtils.isEmpty(value) && value.toString().trim().length() > 0;
    }

    public static boolean hasValueWithMinLimit(CharSequence value) {
        // Uses PASSWORD_MIN_LENGTH, so any change to that constant moves the password rule
        // everywhere this overload is used.
        return hasValueWithMinLimit(value, PASSWORD_MIN_LENGTH);
    }

    public static boolean hasValueWithMinLimit(CharSequence value, int minLength) {
        // Length counts the untrimmed text. For example, "  abcdef" is 2 spaces plus 6 letters: it
        // passes hasValue and has length 8, so it meets a minimum of 8.
        return hasValue(value) && value.length() >= minLength;
    }

    public static boolean isEmailValid(CharSequence value) {
        // matches() requires the whole text to be one address, not merely contain one.
        return hasValue(value) && Patterns.EMAIL_ADDRESS.matcher(value).matches();
    }
}
