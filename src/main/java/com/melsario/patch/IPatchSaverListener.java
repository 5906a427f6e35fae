/*
 * Callback that receives the directory path produced by the background patch-saver task.
 */
package com.melsario.patch;

public interface IPatchSaverListener {
    void onResult(String pathResult);
}
