/*
 * Reports a fetched list of LiveSession items, or a failure that passes no error argument.
 */
package com.melsario.discover.view;

import com.melsario.kingdom.model.LiveSession;

import java.util.ArrayList;

public interface ILiveSectionView {

    void onFetchSuccess(ArrayList<LiveSession> liveSessions);

    void onFetchError();
}
