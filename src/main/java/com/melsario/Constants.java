/*
 * Holds app-wide constants, here only the Facebook login permissions.
 */
package com.melsario;

public class Constants {

    /** Facebook read permissions asked for at Facebook login. */
    public static final String[] REQUEST_PERMISSIONS = {"public_profile", "email"};
}
