/*
 * A public-field data holder that the constructor fills with both values.
 */
package com.melsario.kingdom.model;

/**
 * Request body of the Facebook login: the Facebook access token and the device name.
 */
public class FacebookToken {
    public String accessToken;
    public String device;

    /**
     * Stores both arguments as given; neither is checked for null.
     */
    public FacebookToken(String accessToken, String device) {
        this.accessToken = accessToken;
        this.device = device;
    }
}
