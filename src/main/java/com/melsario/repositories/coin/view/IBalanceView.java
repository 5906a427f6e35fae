/*
 * Callbacks for a balance request: success delivers a Balance, failure delivers nothing.
 */
package com.melsario.repositories.coin.view;

import com.melsario.kingdom.model.Balance;

public interface IBalanceView {
    void onGetBalanceSuccess(Balance response);
    void onGetBalanceFail();
}
