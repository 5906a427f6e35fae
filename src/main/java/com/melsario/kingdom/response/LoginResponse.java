package com.melsario.kingdom.response;

import com.melsario.kingdom.model.MelnevexAuthenModel;
import com.melsario.kingdom.model.Token;

/**
 * Login result holding both the app token and melnevex authentication details.
 */
public class LoginResponse {
    public boolean success;
    public String message;
    public Token token;
    public MelnevexAuthenModel melnevex;
}
