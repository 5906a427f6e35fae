/*
 * Pin signal carrying a hidden flag, false by default, on top of the inherited message text and
 * gift flag.
 */
package com.melsario.live.model;

public class SignalPin extends SignalMessage {

    private boolean isHidden;

    public SignalPin(String message){
        super(message);
    }

    public SignalPin(String message,Boolean isGift){
        super(message,isGift);
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }
}
