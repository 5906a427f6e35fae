/*
 * Gson target wrapping a single Income under the data key.
 */
package com.melsario.kingdom.response;

import com.melsario.kingdom.model.Income;

public class IncomeResponse {
    public Income data;
}
