/*
 * Presenter contract that pairs a playlist view with a request for music by mood tag name.
 */
package com.melsario.mood.presenter;

import com.melsario.mood.interfaces.IMoodPlaylistView;

public interface IMoodPlaylistPresenter {
    void attachView(IMoodPlaylistView mView);
    void getMusicByMoodTagName(String tagName);
}
