/*
 * Gson target wrapping the list of coins under the data key.
 */
package com.melsario.kingdom.response;

import com.melsario.kingdom.model.Coin;

import java.util.ArrayList;

public class CoinResponse {
    public ArrayList<Coin> data;
}
