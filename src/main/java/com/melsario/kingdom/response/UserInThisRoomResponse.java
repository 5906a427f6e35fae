/*
 * Wraps the room's dj, cohosts and listeners under the data key.
 */
package com.melsario.kingdom.response;

public class UserInThisRoomResponse {
    public AudienceResponse data;
}
