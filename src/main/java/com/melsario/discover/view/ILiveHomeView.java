/*
 * Receives a fetched list of LiveSession items on success; the failure callback carries no error
 * detail.
 */
package com.melsario.discover.view;

import com.melsario.kingdom.model.LiveSession;

import java.util.ArrayList;

public interface ILiveHomeView {

    void onFetchSuccess(ArrayList<LiveSession> liveSessions);
    void onFetchError();
}
