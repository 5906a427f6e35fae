/*
 * Gson target whose nested data object holds the list of gifts.
 */
package com.melsario.kingdom.response;

import com.melsario.kingdom.model.Gift;

import java.util.ArrayList;

public class AssetResponse {
    public Data data;

    public class Data{
        public ArrayList<Gift> gifts;
    }
}
