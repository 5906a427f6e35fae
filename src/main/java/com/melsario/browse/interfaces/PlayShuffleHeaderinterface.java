/*
 * Declares play-all and shuffle callbacks, each with an offline variant; both shuffle methods
 * return a raw List.
 */
package com.melsario.browse.interfaces;

import java.util.List;

public interface PlayShuffleHeaderinterface {
    void onPlayAll();
    List onShuffleAll();
    void onStartShuffleAll(int position);
    void onPlayAllOffline();
    List onShuffleAllOffline();
}
