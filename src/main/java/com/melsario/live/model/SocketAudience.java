/*
 * Pairs a room id with a user. Both fields start null and are set one at a time through their
 * setters.
 */
package com.melsario.live.model;

public class SocketAudience {

    private String roomId;
    /**
     * The user is the kingdom model type, named in full so it does not clash with this package's
     * own User class.
     */
    private com.melsario.kingdom.model.User user;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public com.melsario.kingdom.model.User getUser() {
        return user;
    }

    public void setUser(com.melsario.kingdom.model.User user) {
        this.user = user;
    }

}
