/*
 * Entry point a view calls to start downloading a patch asset.
 */
package com.melsario.patch.presenter;

public interface IPatchDownloadPresenter {
    void download();
}
