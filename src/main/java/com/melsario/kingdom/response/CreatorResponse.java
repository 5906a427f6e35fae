package com.melsario.kingdom.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson maps JSON "_id" to id; melnevex is a nested object.
 */
public class CreatorResponse {
    @SerializedName("_id")
    public String id;
    public String name;
    public Melnevex melnevex;
    public String username;
    public String type;
    public boolean enabled;

    public class Melnevex{
        public boolean isNewUser;
    }
}
