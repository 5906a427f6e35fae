/*
 * Base chat signal holding text, a gift flag, a send-time string and an optional sender. Each
 * subclass in this package adds its own field and passes its constructor arguments straight to
 * these constructors. The gift flag starts false, and the sender and send time stay null until
 * their setters run.
 */
package com.melsario.live.model;

public class SignalMessage {

    private String text;
    private boolean isGift;
    private String sentOn;
    private Sender sender;

    public SignalMessage(String message){
        this.text=message;
        this.isGift=false;
    }

    /**
     * The Boolean is unboxed into the primitive field, so passing null here throws
     * NullPointerException.
     */
    public SignalMessage(String message,Boolean isGift){
        this.text=message;
        this.isGift=isGift;
    }

    public String getText() {
        return text;
    }

    public void setMessageText(String text) {
        this.text = text;
    }

    public boolean isGift() {
        return isGift;
    }

    public void setGift(boolean gift) {
        isGift = gift;
    }

    public String getSentOn() {
        return sentOn;
    }

    public void setSentOn(String sentOn) {
        this.sentOn = sentOn;
    }

    public Sender getSender() {
        return sender;
    }

    public void setSender(Sender sender) {
        this.sender = sender;
    }

    /**
     * Sender is a non-static inner class, so each instance must be created through an enclosing
     * SignalMessage, as in msg.new Sender(...).
     */
    public class Sender{
        public String id;
        public String alias;
        public String name;
        public String melnevexNumericId;
        public String avatarUrl;

        public Sender(String id, String alias, String name,String melnevexNumericId, String avatarUrl) {
            this.id = id;
            this.alias = alias;
            this.name = name;
            this.melnevexNumericId = melnevexNumericId;
            this.avatarUrl = avatarUrl;
        }

        /**
         * This constructor leaves name null, so both getters return alias or, failing that, null.
         */
        public Sender(String id, String alias, String melnevexNumericId, String avatarUrl) {
            this.id = id;
            this.alias = alias;
            this.melnevexNumericId = melnevexNumericId;
            this.avatarUrl = avatarUrl;
        }

        /**
         * This getter and getName share the same rule: alias wins whenever it is non-null, and
         * name is only the fallback. With alias "x" and name "y" both return "x"; with alias null
         * both return "y".
         */
        public String getAlias() {
            if(alias!=null)
                return alias;
            return name;
        }

        public String getName() {
            if(alias!=null)
                return alias;
            return name;
        }
    }
}
