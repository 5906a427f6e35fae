/*
 * Operations for coin packs, balance, gifts, redeeming and claiming a purchase, plus three
 * attachView overloads that decide which views receive each result.
 */
package com.melsario.repositories.coin.presenter;

import com.melsario.kingdom.model.ClaimBody;
import com.melsario.kingdom.model.Coin;
import com.melsario.repositories.coin.view.IBalanceView;
import com.melsario.repositories.coin.view.IClaimView;
import com.melsario.repositories.coin.view.ICoinView;
import com.melsario.repositories.coin.view.IGiftView;
import com.melsario.repositories.coin.view.IRedeemView;
import com.melnevex.anna.services.SkuDetails;

public interface IPurchasePresenter {
    void getCoin();

    /**
     * Both token arguments are passed without a "Bearer " prefix, because PurchasePresenter adds
     * the prefix to each one.
     */
    void getBalance(String authorization, String bearer);

    void getGift(String authorization, String bearer);

    void redeem(String authorization, String bearer, String receiverName, String receiverPhone, String receiverEmail, String receiverAddress, String note);

    /**
     * coin and skuDetails are not sent with the request; PurchasePresenter passes them back
     * unchanged to the claim view on both success and failure.
     */
    void claim(String authorization, String bearer, ClaimBody claimBody, Coin coin, SkuDetails skuDetails);

    void attachView(IBalanceView viewBalance, ICoinView viewCoin, IClaimView viewClaim);

    void attachView(IBalanceView viewBalance, IGiftView viewGift, IRedeemView viewRedeem);

    void attachView(IClaimView viewClaim);
}
