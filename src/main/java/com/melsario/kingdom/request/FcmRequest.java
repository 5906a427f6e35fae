/*
 * Request body carrying a single token string, set at construction.
 */
package com.melsario.kingdom.request;

public class FcmRequest {
    public String token;

    public FcmRequest(String token) {
        this.token = token;
    }
}
