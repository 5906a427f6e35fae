/*
 * Runs the coin-store requests over a PurchaseGateway and sends each result to the view attached
 * for it. Its state is the five view fields, which only the attachView overloads set. Each request
 * method reports to exactly one of them, so the matching overload must be called first: getCoin
 * needs the coin view, getBalance the balance view, getGift and redeem the gift and redeem views,
 * and claim the claim view. All calls are enqueued asynchronously. For the four data requests, an
 * error status, a null body or a network failure all lead to the view's fail callback, while claim
 * checks only the status.
 */
package com.melsario.repositories.coin.presenter;

import com.melsario.kingdom.gateway.PurchaseGateway;
import com.melsario.kingdom.model.ClaimBody;
import com.melsario.kingdom.model.Coin;
import com.melsario.kingdom.request.GiftRequest;
import com.melsario.kingdom.response.BalanceResponse;
import com.melsario.kingdom.response.CoinResponse;
import com.melsario.kingdom.response.RedeemResponse;
import com.melsario.kingdom.response.search.GiftResponse;
import com.melsario.repositories.coin.view.IBalanceView;
import com.melsario.repositories.coin.view.IClaimView;
import com.melsario.repositories.coin.view.ICoinView;
import com.melsario.repositories.coin.view.IGiftView;
import com.melsario.repositories.coin.view.IRedeemView;
import com.melnevex.anna.services.SkuDetails;

import javax.inject.Inject;

import dagger.Module;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Module
public class PurchasePresenter implements IPurchasePresenter {
    @Inject
    PurchaseGateway purchaseGateway;

    /**
     * Each view field stays null until an attachView overload sets it. A later overload overwrites
     * only the fields it takes and leaves the others in place.
     */
    IBalanceView balanceView;
    ICoinView coinView;
    IRedeemView redeemView;
    IGiftView giftView;
    IClaimView claimView;

    /**
     * Empty constructor used for injection; purchaseGateway is set by field injection afterwards,
     * so it is still null inside this constructor.
     */
    @Inject
    public PurchasePresenter() {
    }

    @Override
    public void getCoin() {
        purchaseGateway.getCoin().enqueue(new Callback<CoinResponse>() {
            @Override
            public void onResponse(Call<CoinResponse> call, Response<CoinResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Only the body's data field is passed on, not the whole response.
                    coinView.onGetCoinSuccess(response.body().data);
                } else {
                    coinView.onGetCoinFail();
                }
            }

            @Override
            public void onFailure(Call<CoinResponse> call, Throwable t) {
                coinView.onGetCoinFail();
            }
        });
    }

    @Override
    public void getBalance(String authorization, String bearer) {
        // Each token gets its own "Bearer " prefix, so a token abc is sent as "Bearer abc". A
        // token that already carries the prefix would be sent with it twice.
        purchaseGateway.getUserBalance("Bearer " + authorization, "Bearer " + bearer).enqueue(new Callback<BalanceResponse>() {
            @Override
            public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    balanceView.onGetBalanceSuccess(response.body().data);
                } else {
                    balanceView.onGetBalanceFail();
                }
            }

            @Override
            public void onFailure(Call<BalanceResponse> call, Throwable t) {
                balanceView.onGetBalanceFail();
            }
        });
    }

    @Override
    public void redeem(String authorization, String bearer, String receiverName, String receiverPhone, String receiverEmail, String receiverAddress, String note) {
        // The receiver details are wrapped in a GiftRequest body in the order name, phone, email,
        // address, note.
        GiftRequest giftRequest = new GiftRequest(receiverName, receiverPhone, receiverEmail, receiverAddress, note);
        purchaseGateway.redeemGift("Bearer " + authorization, "Bearer " + bearer, giftRequest).enqueue(new Callback<RedeemResponse>() {
            @Override
            public void onResponse(Call<RedeemResponse> call, Response<RedeemResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    redeemView.onRedeemSuccess(response.body().data);
                } else {
                    redeemView.onRedeemFail();
                }
            }

            @Override
            public void onFailure(Call<RedeemResponse> call, Throwable t) {
                redeemView.onRedeemFail();
            }
        });
    }

    @Override
    public void getGift(String authorization, String bearer) {
        purchaseGateway.getGift("Bearer " + authorization, "Bearer " + bearer).enqueue(new Callback<GiftResponse>() {
            @Override
            public void onResponse(Call<GiftResponse> call, Response<GiftResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Unlike the other requests, the whole GiftResponse body is passed to the
                    // view, not a data field.
                    giftView.onGetGiftSuccess(response.body());
                } else {
                    giftView.onGetGiftFail();
                }
            }

            @Override
            public void onFailure(Call<GiftResponse> call, Throwable t) {
                giftView.onGetGiftFail();
            }
        });
    }

    @Override
    public void claim(String authorization, String bearer, ClaimBody claimBody, Coin coin, SkuDetails skuDetails) {
        // coin and skuDetails are captured by the callback and returned unchanged to the claim
        // view whatever the outcome.
        purchaseGateway.claim("Bearer " + authorization, "Bearer " + bearer, claimBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only the HTTP status decides the outcome; the body is never read, so a success
                // status with an empty body still counts as success.
                if (response.isSuccessful()) {
                    claimView.onClaimSuccess(coin, skuDetails);
                } else {
                    claimView.onClaimFail(coin, skuDetails);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                claimView.onClaimFail(coin, skuDetails);
            }
        });
    }

    @Override
    public void attachView(IClaimView viewClaim) {
        this.claimView = viewClaim;
    }

    @Override
    public void attachView(IBalanceView viewBalance, IGiftView viewGift, IRedeemView viewRedeem) {
        this.balanceView = viewBalance;
        this.giftView = viewGift;
        this.redeemView = viewRedeem;
    }

    @Override
    public void attachView(IBalanceView viewBalance, ICoinView viewCoin, IClaimView viewClaim) {
        this.balanceView = viewBalance;
        this.coinView = viewCoin;
        this.claimView = viewClaim;
    }
}
