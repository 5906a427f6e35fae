/*
 * Resolves an "assets/" directory under the app's private files directory on a background thread,
 * trying to create it there. It then passes the absolute path to the listener on the main thread.
 * Set the listener before executing, because onPostExecute calls it unconditionally.
 */
package com.melsario.patch;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.lang.ref.WeakReference;

public class PatchSaverAsyncTask extends AsyncTask<String, Void, String> {

    private static final String TAG = PatchSaverAsyncTask.class.getSimpleName();

    /**
     * The Context is held weakly so a running task does not keep it from being collected.
     */
    private WeakReference<Context> weakReference;
    private IPatchSaverListener listener;

    public PatchSaverAsyncTask(Context context) {
        this.weakReference = new WeakReference<>(context);
    }

    public void setListener(IPatchSaverListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... strings) {

        // Only whether an argument is present matters; its value is never read.
        if (strings != null && strings.length > 0) {
            final File directory = new File(weakReference.get().getFilesDir(), "assets/");
            // mkdirs also returns false when the directory already exists, so the log fires in
            // that case too.
            if (!directory.mkdirs()) {
                Log.d(TAG, "Directory not created => then created " + directory.getPath());
                directory.mkdirs();
            }

            return directory.getAbsolutePath();
        } else {
            // With no arguments the listener receives an empty path.
            return new String();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onResult(result);
        super.onPostExecute(result);
    }
}
