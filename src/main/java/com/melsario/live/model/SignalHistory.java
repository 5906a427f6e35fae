/*
 * Wraps a batch of earlier chat signals in one message. The list is stored as the same reference
 * the caller passes in and stays null until setChats is called.
 */
package com.melsario.live.model;

import java.util.ArrayList;

public class SignalHistory extends SignalMessage {

    private ArrayList<SignalMessage> chats;

    public SignalHistory(String message){
        super(message);
    }

    public SignalHistory(String message,Boolean isGift){
        super(message,isGift);
    }

    public ArrayList<SignalMessage> getChats() {
        return chats;
    }

    public void setChats(ArrayList<SignalMessage> chats) {
        this.chats = chats;
    }
}
