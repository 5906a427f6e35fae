/*
 * Two parameterless callbacks; the implementer is not told which item changed.
 */
package com.melsario.interfaces.listeners;

public interface FavoriteListener {
    void onFavorite();

    void onUnfavorite();
}
