/*
 * Event object that carries one of three mini-player modes; getMode returns it typed only as Enum.
 */
package com.melsario.player.events;

public class MiniPlayerEvent {

    private Enum mode;

    public Enum getMode(){
        return mode;
    }

    public MiniPlayerEvent(MODE mode) {
        this.mode = mode;
    }

    public static enum MODE {
        LIVE,
        PLAYBACK,
        MUSIC
    }
}
