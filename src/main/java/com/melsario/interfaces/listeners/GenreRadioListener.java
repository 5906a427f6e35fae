/*
 * Callback reporting the chosen Radio and its list position.
 */
package com.melsario.interfaces.listeners;

import com.melsario.kingdom.model.Radio;

public interface GenreRadioListener {
    void onClicked(Radio radio, int position);
}
