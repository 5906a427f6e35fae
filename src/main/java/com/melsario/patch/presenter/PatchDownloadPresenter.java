/*
 * Downloads a gift's image into app storage and reports its state to a view. download() registers
 * this presenter as the saver task's listener and runs the task. When the directory path arrives,
 * onResult starts a FileDownloader task, and the anonymous listener forwards progress, completion
 * and errors to the view. Because the saver is an AsyncTask, download() can run only once per task
 * instance.
 */
package com.melsario.patch.presenter;

import android.util.Log;

import com.melsario.kingdom.model.Gift;
import com.melsario.patch.IPatchSaverListener;
import com.melsario.patch.PatchSaverAsyncTask;
import com.melsario.patch.view.IPatchDownloadView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

public class PatchDownloadPresenter implements IPatchDownloadPresenter, IPatchSaverListener {

    private static final String TAG = PatchDownloadPresenter.class.getSimpleName();

    private IPatchDownloadView view;
    private Gift gift;
    private PatchSaverAsyncTask patchSaverAsyncTask;

    public PatchDownloadPresenter(IPatchDownloadView view, PatchSaverAsyncTask patchSaverAsyncTask, Gift gift) {
        this.view = view;
        this.patchSaverAsyncTask = patchSaverAsyncTask;
        this.gift = gift;
    }

    @Override
    public void download() {
        patchSaverAsyncTask.setListener(this);
        // The argument only has to be present; any value makes the task return the directory.
        patchSaverAsyncTask.execute("test");
    }

    @Override
    public void onResult(String pathResult) {
        // For directory D and gift id 7 the file is written to D/gifts/7.gif; start() returns the
        // download id logged below.
        final int i = FileDownloader.getImpl().create(gift.getDownloadUrl())
                .setPath(pathResult + "/gifts/" + gift.getGiftId() + ".gif")
                .setListener(fileDownloadListener).start();
        Log.d(TAG, "" + FileDownloader.getImpl().getTotal(i));

        view.onDownloading();
    }

    private FileDownloadListener fileDownloadListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
            Log.d(TAG, "pending " + soFarBytes + "/" + totalBytes);
        }

        @Override
        protected void progress(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
            Log.d(TAG, "progress " + soFarBytes + "/" + totalBytes);
            // Each progress callback re-signals downloading; byte counts go only to the log.
            view.onDownloading();
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            Log.d(TAG, "completed == " + task.getPath());

            view.onDownloaded(task.getPath());
        }

        // Pauses and warnings are only logged, so the view's onPauseDownload is never called from
        // this listener.
        @Override
        protected void paused(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
            Log.d(TAG, "paused " + soFarBytes + "/" + totalBytes);
        }

        @Override
        protected void error(BaseDownloadTask baseDownloadTask, Throwable e) {
            Log.d(TAG, "error");
            e.printStackTrace();

            // A failure reaches the view only after its stack trace is printed.
            view.onError();
        }

        @Override
        protected void warn(BaseDownloadTask baseDownloadTask) {
            Log.d(TAG, "warn");
        }
    };
}
