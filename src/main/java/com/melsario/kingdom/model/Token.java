/*
 * Holds an authentication token pair as Gson maps it from JSON, with the keys access and expire_in
 * mapped to differently named fields.
 */
package com.melsario.kingdom.model;

import com.google.gson.annotations.SerializedName;

public class Token {
    public String type;
    public String refresh;
    @SerializedName("access")
    public String accessToken;
    @SerializedName("expire_in")
    public String expireIn;

    public Token(String accessToken, String refresh){
        this.accessToken = accessToken;
        this.refresh = refresh;
    }
}
