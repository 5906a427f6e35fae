/*
 * Gson target whose data field holds the list of avatars.
 */
package com.melsario.kingdom.response;

import com.melsario.kingdom.model.Avatar;

import java.util.ArrayList;

public class AvatarImagesResponse {
    public ArrayList<Avatar> data;
}
