/*
 * Runs an offline download in two stages. download() starts the file-saver task, which creates the
 * track's target directory. When that task reports the directory through onResult, a
 * FileDownloader transfer of the track's music URL is started into it. Transfer callbacks reach
 * the view as onDownloading, then onDownloaded with the final path or onError.
 */
package com.melsario.offline.download;

import android.util.Log;

import com.melsario.kingdom.model.Track;
import com.melsario.offline.task.FileSaverAsyncTask;
import com.melsario.offline.task.IFileSaverListener;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

public class FileDownloadPresenter implements IFileDownloadPresenter, IFileSaverListener {

    private static final String TAG = FileDownloadPresenter.class.getSimpleName();
    private IFileDownloadView fileDownloadView;
    private FileSaverAsyncTask fileSaverAsyncTask;

    private Track track;

    public FileDownloadPresenter(Track track, FileSaverAsyncTask fileSaverAsyncTask, IFileDownloadView fileDownloadView) {
        this.track = track;
        this.fileSaverAsyncTask = fileSaverAsyncTask;
        this.fileDownloadView = fileDownloadView;
    }

    @Override
    public void download() {
        // The listener is set before execute because the task reports to it when done; an
        // AsyncTask instance runs only once, so download() works once per task.
        fileSaverAsyncTask.setFileSaverListener(this);
        fileSaverAsyncTask.execute(track);
    }

    @Override
    public void onResult(String filePathForSave) {
        // Runs on the main thread after the directory exists; the id returned by start() is used
        // only for the log line below.
        int downloadId = FileDownloader.getImpl().create(track.getMusicUrl())
                .setPath(track.fileNameAppender(filePathForSave))
                .setListener(taskDownloadListener).start();

        Log.d(TAG, FileDownloader.getImpl().getTotal(downloadId) + "");
        fileDownloadView.onDownloading();
    }

    /**
     * Assigned during construction, so it is already set when onResult hands it to the download
     * task.
     */
    private FileDownloadListener taskDownloadListener = new FileDownloadListener() {

        @Override
        protected void pending(final BaseDownloadTask task,
                               final int soFarBytes, final int totalBytes) {
            Log.d(TAG, "pending " + soFarBytes + "/" + totalBytes);
        }

        @Override
        protected void progress(final BaseDownloadTask task,
                                final int soFarBytes, final int totalBytes) {
            Log.d(TAG, "progress " + soFarBytes + "/" + totalBytes);
            // The view hears onDownloading again on every progress callback, not only once.
            fileDownloadView.onDownloading();
        }

        @Override
        protected void completed(final BaseDownloadTask task) {
            String path = task.getPath();
            Log.d(TAG, "completed == " + path);
            fileDownloadView.onDownloaded(path);
        }

        @Override
        protected void paused(final BaseDownloadTask task,
                              final int soFarBytes, final int totalBytes) {
            Log.d(TAG, "paused " + soFarBytes + "/" + totalBytes);
        }

        @Override
        protected void error(final BaseDownloadTask task, final Throwable e) {
            Log.d(TAG, "error");
            e.printStackTrace();
            fileDownloadView.onError();
        }

        @Override
        protected void warn(final BaseDownloadTask task) {
            Log.d(TAG, "warn");
        }
    };
}
