/*
 * Signal reporting a microphone state. The on/off flag is a primitive that reads false until
 * setMicrophoneOn is called, alongside the inherited text and gift fields.
 */
package com.melsario.live.model;

public class SignalMicrophone extends SignalMessage {

    private boolean isMicrophoneOn;

    public SignalMicrophone(String message){
        super(message);
    }

    public SignalMicrophone(String message,Boolean isGift){
        super(message,isGift);
    }


    public boolean isMicrophoneOn() {
        return isMicrophoneOn;
    }

    public void setMicrophoneOn(boolean microphoneOn) {
        isMicrophoneOn = microphoneOn;
    }


}
