/*
 * Carries a co-host approval signal: the base message text and gift flag, plus a stream id that
 * callers set after construction through the setter.
 */
package com.melsario.live.model;

public class SignalCoHostApprove extends SignalMessage{

    private String streamId;

    public SignalCoHostApprove(String message){
        super(message);
    }

    public SignalCoHostApprove(String message,Boolean isGift){
        super(message,isGift);
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }
}
