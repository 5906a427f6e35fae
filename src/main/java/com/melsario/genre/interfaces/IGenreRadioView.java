/*
 * Callbacks a view implements to receive a genre's radio list or an error.
 */
package com.melsario.genre.interfaces;

import java.util.ArrayList;

public interface IGenreRadioView {
    /**
     * GenreRadioPresenter passes a non-empty ArrayList of Radio copied from the response body.
     */
    void onFetchRadioSuccess(ArrayList radios);

    void onFetchError();
}
