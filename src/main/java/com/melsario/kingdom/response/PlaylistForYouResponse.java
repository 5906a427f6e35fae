/*
 * Gson target wrapping the list of PlaylistForYou entries under data.
 */
package com.melsario.kingdom.response;

import com.melsario.kingdom.model.PlaylistForYou;

import java.util.ArrayList;

public class PlaylistForYouResponse {
    public ArrayList<PlaylistForYou> data;
}
