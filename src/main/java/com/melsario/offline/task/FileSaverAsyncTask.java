/*
 * Prepares a track's local directory on a background thread and hands its absolute path to a
 * listener on the main thread. The directory is the app's private files directory joined with the
 * hashed subpath from OfflineUtility.
 */
package com.melsario.offline.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.melsario.kingdom.model.Track;
import com.melsario.offline.OfflineUtility;

import java.io.File;
import java.lang.ref.WeakReference;

public class FileSaverAsyncTask extends AsyncTask<Track, Void, String> {

    private static final String TAG = FileSaverAsyncTask.class.getSimpleName();
    /**
     * A weak reference, so a pending task does not keep the context alive.
     */
    private WeakReference<Context> weakReference;
    private OfflineUtility offlineUtility;
    private IFileSaverListener fileSaverListener;

    public FileSaverAsyncTask(Context context, OfflineUtility offlineUtility) {
        weakReference = new WeakReference<>(context);
        this.offlineUtility = offlineUtility;
    }

    public void setFileSaverListener(IFileSaverListener fileSaverListener) {
        this.fileSaverListener = fileSaverListener;
    }

    @Override
    protected String doInBackground(Track... tracks) {
        // Only the first track is used; with no track the result is an empty string, which
        // onPostExecute still passes to the listener.
        if (tracks != null && tracks.length > 0) {
            Track track = tracks[0];
            File directory = new File(weakReference.get().getFilesDir(), offlineUtility.getFilePathForSave(track));

            // mkdirs returns false when the directory already exists, so the existing directory
            // for this track is reused.
            if (!directory.mkdirs()) {
                Log.d(TAG, "Directory not created => then created " + directory.getPath());
                directory.mkdirs(); // make non-existing directories
            }

            return directory.getAbsolutePath();
        } else {
            return new String();
        }
    }

    @Override
    protected void onPostExecute(String destinationPathResult) {
        fileSaverListener.onResult(destinationPathResult);
        super.onPostExecute(destinationPathResult);
    }
}
