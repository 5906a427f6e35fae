/*
 * Two parameterless callbacks; no user or item is passed.
 */
package com.melsario.interfaces.listeners;

public interface FollowListener {
    void onFollow();

    void onUnfollow();
}
