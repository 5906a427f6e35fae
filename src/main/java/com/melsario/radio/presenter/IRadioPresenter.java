/*
 * Requests for the radio genre list and for the tracks of one radio slug.
 */
package com.melsario.radio.presenter;

public interface IRadioPresenter {

    void getRadio();

    void getMusicByRadioSlug(String slug);
}
