/*
 * Starts the download of the presenter's track when download() is called.
 */
package com.melsario.offline.download;

public interface IFileDownloadPresenter {

    void download();

}
