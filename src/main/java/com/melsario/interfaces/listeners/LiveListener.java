/*
 * Callback reporting the chosen LiveSession and its list position.
 */
package com.melsario.interfaces.listeners;

import com.melsario.kingdom.model.LiveSession;

public interface LiveListener {
    void onClicked(LiveSession liveSession, int position);
}
