/*
 * Delivers a fetched LiveV3Response, or signals failure without passing an error.
 */
package com.melsario.discover.view;

import com.melsario.kingdom.response.LiveV3Response;

public interface ILiveView {

    void onFetchSuccess(LiveV3Response liveV3Response);

    void onFetchError();
}
