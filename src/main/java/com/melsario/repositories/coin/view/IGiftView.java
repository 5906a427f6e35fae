/*
 * Callbacks for a gift request: success delivers a GiftResponse, failure delivers nothing.
 */
package com.melsario.repositories.coin.view;

import com.melsario.kingdom.response.search.GiftResponse;

public interface IGiftView {
    void onGetGiftSuccess(GiftResponse response);
    void onGetGiftFail();
}
