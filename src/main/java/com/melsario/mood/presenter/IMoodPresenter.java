/*
 * Presenter contract that attaches a mood view and starts a mood fetch.
 */
package com.melsario.mood.presenter;

import com.melsario.mood.interfaces.IMoodView;

public interface IMoodPresenter {
    void attachView(IMoodView mView);
    void fetchMood();
}
