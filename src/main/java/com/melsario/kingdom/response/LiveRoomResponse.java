/*
 * Gson target wrapping a list of live sessions under data.
 */
package com.melsario.kingdom.response;

import com.melsario.kingdom.model.LiveSession;

import java.util.ArrayList;

public class LiveRoomResponse {
    public ArrayList<LiveSession> data;
}
