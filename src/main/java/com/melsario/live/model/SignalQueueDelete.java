/*
 * A signal message naming one queue entry to remove; the constructor sets only the message, so id
 * has to be set separately through setId.
 */
package com.melsario.live.model;

/**
 * Live signal asking to remove a song from the queue; id is the queue document's id.
 */
public class SignalQueueDelete extends SignalMessage {

    private String id;

    public SignalQueueDelete(String message) {
        super(message);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
