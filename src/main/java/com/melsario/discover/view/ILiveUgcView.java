/*
 * Receives a LiveV3Response from a fetch, or an error callback that takes no arguments.
 */
package com.melsario.discover.view;

import com.melsario.kingdom.response.LiveV3Response;

public interface ILiveUgcView {

    void onFetchUgcSuccess(LiveV3Response liveV3Response);

    void onFetchUgcError();
}
