/*
 * Callback reporting the chosen Mood and its list position.
 */
package com.melsario.interfaces.listeners;

import com.melsario.kingdom.model.Mood;

public interface MoodListener {
    void onClicked(Mood mood, int position);
}
