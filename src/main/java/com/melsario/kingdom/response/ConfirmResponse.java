/*
 * Confirmation result with a success flag and message; the constructor sets only the token.
 */
package com.melsario.kingdom.response;

import com.melsario.kingdom.model.Token;

public class ConfirmResponse {
    public boolean success;
    public String message;
    public Token token;

    public ConfirmResponse(Token token) {
        this.token = token;
    }
}
