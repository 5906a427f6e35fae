/*
 * Holds a list of SignalMessage objects under data. Unlike SignalHistory, it is not itself a
 * message and carries no text.
 */
package com.melsario.live.model.ugc;

import com.melsario.live.model.SignalMessage;

import java.util.ArrayList;

public class SignalUgcHistory {

    private ArrayList<SignalMessage> data;

    public ArrayList<SignalMessage> getData() {
        return data;
    }

    public void setData(ArrayList<SignalMessage> data) {
        this.data = data;
    }
}
