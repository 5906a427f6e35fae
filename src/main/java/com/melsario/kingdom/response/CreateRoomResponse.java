/*
 * Result of creating a live room: an action string, a message, a link and the created LiveSession,
 * all set together by the constructor.
 */
package com.melsario.kingdom.response;

import com.melsario.kingdom.model.LiveSession;

public class CreateRoomResponse {
    public String action;
    public String message;
    public String link;
    public LiveSession liveRoom;

    public CreateRoomResponse(String action, String message, String link, LiveSession liveRoom) {
        this.action = action;
        this.message = message;
        this.link = link;
        this.liveRoom = liveRoom;
    }
}
