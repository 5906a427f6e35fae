/*
 * Gson target wrapping the list of followers under the data key.
 */
package com.melsario.kingdom.response;

import com.melsario.kingdom.model.Follower;

import java.util.ArrayList;

public class FollowersResponse {
    public ArrayList<Follower> data;
}
