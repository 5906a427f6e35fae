/*
 * Holds gifts grouped into named entries, each carrying a name and nameTH, with no results count.
 */
package com.melsario.kingdom.response.search;

import com.melsario.kingdom.model.Gift;

import java.util.ArrayList;

public class GiftResponse {

    public class Data {
        public ArrayList<Gift> gifts;
        public String name;
        public String nameTH;
    }

    public ArrayList<Data> data;

}
