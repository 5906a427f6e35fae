/*
 * Callbacks for a redeem: success delivers the resulting Gift, failure delivers nothing.
 */
package com.melsario.repositories.coin.view;

import com.melsario.kingdom.model.Gift;

public interface IRedeemView {
    void onRedeemSuccess(Gift response);
    void onRedeemFail();
}
