/*
 * Request body for sending a gift into a room, identified by gift id, room id and room title.
 */
package com.melsario.kingdom.request;

/**
 * Gift send body; the three-argument form leaves type and melnevexNumericId null.
 */
public class GiftRequest {
    public String giftId;
    public String roomId;
    public String roomTitle;
    public String type;
    public String melnevexNumericId;

    public GiftRequest(String giftId, String roomId, String roomTitle) {
        this.giftId = giftId;
        this.roomId = roomId;
        this.roomTitle = roomTitle;
    }

    /**
     * The five-argument form also sets type and melnevexNumericId, for sends that carry both along
     * with the room details.
     */
    public GiftRequest(String giftId, String roomId, String roomTitle, String type, String melnevexNumericId) {
        this.giftId = giftId;
        this.roomId = roomId;
        this.roomTitle = roomTitle;
        this.type = type;
        this.melnevexNumericId = melnevexNumericId;
    }
}
