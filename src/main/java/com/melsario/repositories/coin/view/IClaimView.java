/*
 * Callbacks for a claim: success and failure both pass back the Coin and its SkuDetails.
 */
package com.melsario.repositories.coin.view;

import com.melsario.kingdom.model.Coin;
import com.melnevex.anna.services.SkuDetails;

public interface IClaimView {
    void onClaimSuccess(Coin claimCoin, SkuDetails response);
    void onClaimFail(Coin claimCoin, SkuDetails response);
}
