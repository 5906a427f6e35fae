/*
 * Gson target wrapping a single live session under data.
 */
package com.melsario.kingdom.response;

import com.melsario.kingdom.model.LiveSession;

public class LiveSessionResponse {
    public LiveSession data;
}
