/*
 * Request body for authentication calls; each of the three constructors fills fewer fields than
 * the one before.
 */
package com.melsario.kingdom.request;

public class AuthRequest {
    public String email;
    public String password;
    public String name;
    public String device;

    public AuthRequest(String email, String password, String name, String device) {
        this.email = email;
        this.password = password;
        this.name = name;
        this.device = device;
    }

    /**
     * Leaves name and device null.
     */
    public AuthRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }

    /**
     * Only email is set; password, name and device stay null.
     */
    public AuthRequest(String email) {
        this.email = email;
    }
}
