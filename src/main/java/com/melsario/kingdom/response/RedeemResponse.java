/*
 * Gson target wrapping the single Gift returned under data.
 */
package com.melsario.kingdom.response;

import com.melsario.kingdom.model.Gift;

public class RedeemResponse {
    public Gift data;
}
