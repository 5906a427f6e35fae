/*
 * Signal that attaches a Track to a chat message. The track is null until setMusic is called after
 * construction.
 */
package com.melsario.live.model;

import com.melsario.kingdom.model.Track;

public class SignalMusic extends SignalMessage {

    private Track music;

    public SignalMusic(String message){
        super(message);
    }

    public SignalMusic(String message,Boolean isGift){
        super(message,isGift);
    }

    public Track getMusic() {
        return music;
    }

    public void setMusic(Track music) {
        this.music = music;
    }
}
