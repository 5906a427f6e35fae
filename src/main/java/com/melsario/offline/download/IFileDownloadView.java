/*
 * Callbacks through which a view reflects a track download's state.
 */
package com.melsario.offline.download;

public interface IFileDownloadView {

    void onDownloading();
    void onPause();
    void onDownloaded(String path);
    void onError();

}
