/*
 * Holds a login result in public fields: the access and refresh tokens, whether the account is
 * new, and the numeric account id. It has no logic.
 */
package com.melsario.kingdom.model;

/**
 * Account authentication result inside a login response; read through its public fields.
 */
public class MelnevexAuthenModel {
    public Credential credential;
    public boolean isNewUser;
    public String melnevexNumericId;

    /**
     * Token pair issued by the account service.
     */
    public static class Credential {
        public String accessToken;
        public String refreshToken;
    }
}
