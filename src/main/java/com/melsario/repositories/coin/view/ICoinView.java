/*
 * Callbacks for fetching coins: success delivers an ArrayList of Coin, failure delivers nothing.
 */
package com.melsario.repositories.coin.view;

import com.melsario.kingdom.model.Coin;

import java.util.ArrayList;

public interface ICoinView {
    void onGetCoinSuccess(ArrayList<Coin> response);
    void onGetCoinFail();
}
