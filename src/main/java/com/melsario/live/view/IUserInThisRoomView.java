/*
 * Receives the result of an audience lookup: the response on success, or a failure call with no
 * details.
 */
package com.melsario.live.view;

import com.melsario.kingdom.response.AudienceResponse;

public interface IUserInThisRoomView {
    void onGetAudienceSuccess(AudienceResponse response);
    void onGetAudienceFail();
}
