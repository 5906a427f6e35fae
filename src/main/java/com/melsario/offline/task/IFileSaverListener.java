/*
 * Receives the absolute directory path produced by the file-saver task.
 */
package com.melsario.offline.task;

public interface IFileSaverListener {

    void onResult(String destinationPathResult);
}
