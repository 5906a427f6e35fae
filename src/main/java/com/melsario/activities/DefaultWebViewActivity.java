/*
 * Shows a URL passed in the intent extras in the inherited web view, with JavaScript and DOM
 * storage enabled. getStartIntent stores the URL under BUNDLE_URL, onCreate reads it back, and
 * setWebView configures the view and loads it. Page permission requests are granted only for the
 * start URL's host, and file inputs open an image chooser that may also offer the camera. The
 * picked URI comes back through onActivityResult to the callback kept in mFilePathCallback. Back
 * and the toolbar arrow both just close the screen.
 */
package com.melsario.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DefaultWebViewActivity extends WebViewActivity {

    public static final String BUNDLE_URL = "default_web_view:url";
    /**
     * Lets onActivityResult tell the chooser result apart from other results.
     */
    public final static int INPUT_FILE_REQUEST_CODE = 1;

    /**
     * Pending file-input callback, held from onShowFileChooser until onActivityResult answers it
     * and clears it.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Path of the camera output file with a file: prefix, used when the camera returns no data
     * intent.
     */
    private String mCameraPhotoPath;
    private Activity mActivity;

    public static Intent getStartIntent(Context context, String url) {
        Intent intent = new Intent(context, DefaultWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_URL, url);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;

        mToolbar.setNavigationOnClickListener(v -> finish());

        Bundle bundle = getIntent().getExtras();
        // Without a URL extra the web view is left empty.
        if (hasExtras(bundle)) {
            setWebView(bundle.getString(BUNDLE_URL));
        }
    }

    private boolean hasExtras(Bundle bundle) {
        return bundle != null
                && bundle.getString(BUNDLE_URL) != null;
    }

    private void setWebView(String url) {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // Compares the origin against the host of the start URL, not the current page.
                // Example: a start URL on host h grants all requested resources to an origin on h
                // and denies any other origin, and denies everything when the start URL has no
                // host.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String host = Uri.parse(url).getHost();
                        if (host != null && host.equals(request.getOrigin().getHost())) {
                            request.grant(request.getResources());
                        } else {
                            request.deny();
                        }
                    }
                });
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath, WebChromeClient.FileChooserParams fileChooserParams) {
                // A chooser still open is answered with null before the new one replaces it, so
                // every callback the WebView hands over gets exactly one answer.
                if(mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePath;

                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // The camera option is offered only when some app can handle image capture.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                        takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
                    } catch (IOException ex) {
                        Log.e("Image File", "Unable to create Image File", ex);
                    }

                    // If the file could not be created the camera option is dropped, and the
                    // chooser shows only image content pickers.
                    if (photoFile != null) {
                        mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    } else {
                        takePictureIntent = null;
                    }
                }

                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("image/*");

                Intent[] intentArray;
                if(takePictureIntent != null) {
                    intentArray = new Intent[]{takePictureIntent};
                } else {
                    intentArray = new Intent[0];
                }

                // The content picker is the main choice; the camera intent, if any, is added as an
                // extra initial option.
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);

                // Returning true tells the WebView that this code handles the request and will
                // answer the callback.
                return true;

            }
        });
        mWebView.loadUrl(url);
    }

    /**
     * Creates an empty file in the public Pictures directory named JPEG_<yyyyMMdd_HHmmss>_, a
     * random suffix from createTempFile, and .jpg; it throws IOException if the file cannot be
     * created.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, or a result with no pending callback, go to the inherited handling.
        if(requestCode != INPUT_FILE_REQUEST_CODE || mFilePathCallback == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        Uri[] results = null;

        // On success, no data URI means the camera wrote to the prepared file, so that path is
        // returned; otherwise the picked content URI is. A cancelled result leaves results null.
        // The callback is always answered and then cleared.
        if (resultCode == Activity.RESULT_OK) {
            if(data == null || data.getData() == null) {
                if(mCameraPhotoPath != null) {
                    results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                }
            } else {
                String dataString = data.getDataString();
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }

        mFilePathCallback.onReceiveValue(results);
        mFilePathCallback = null;
    }

    /**
     * Closes the screen directly instead of using the inherited back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

}
