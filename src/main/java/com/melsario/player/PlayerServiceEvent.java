/*
 * Carries a player service connection status string; CONNECTED and DISCONNECTED are the two
 * predefined values.
 */
package com.melsario.player;

public class PlayerServiceEvent {
    public static final String CONNECTED = "PlayerServiceEvent_CONNECTED";
    public static final String DISCONNECTED = "PlayerServiceEvent_DISCONNECTED";
    public String status;

    public PlayerServiceEvent(String status) {
        this.status = status;
    }
}
