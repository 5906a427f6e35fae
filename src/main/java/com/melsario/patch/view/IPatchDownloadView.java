/*
 * View callbacks through which the presenter reports download state and the saved file path.
 */
package com.melsario.patch.view;

public interface IPatchDownloadView {
    void onDownloading();
    void onPauseDownload();
    void onError();
    void onDownloaded(String path);
}
