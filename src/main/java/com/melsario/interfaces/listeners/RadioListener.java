/*
 * Selection callback that passes a Genre, not a Radio, with position.
 */
package com.melsario.interfaces.listeners;

import com.melsario.kingdom.model.Genre;

public interface RadioListener {
    void onClicked(Genre genre, int position);
}
