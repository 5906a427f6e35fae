/*
 * Presenter contract that attaches a song view and fetches songs for a mood name.
 */
package com.melsario.mood.presenter;

import com.melsario.mood.interfaces.IMoodSongView;

public interface IMoodSongPresenter {
    void attachView(IMoodSongView mView);
    void fetchSong(String moodName);
}
