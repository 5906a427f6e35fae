/*
 * Gson target wrapping a single Balance under the data key.
 */
package com.melsario.kingdom.response;

import com.melsario.kingdom.model.Balance;

public class BalanceResponse {
    public Balance data;
}
