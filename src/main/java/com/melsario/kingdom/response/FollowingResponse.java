/*
 * Gson target wrapping the list of followed accounts under data.
 */
package com.melsario.kingdom.response;

import com.melsario.kingdom.model.Following;

import java.util.ArrayList;

public class FollowingResponse {
    public ArrayList<Following> data;
}
