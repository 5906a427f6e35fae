/*
 * Shows a fixed feedback form in the inherited web view and closes itself once the form has been
 * left. setWebView installs FeedbackClient and loads the form; the client shows the progress
 * dialog during loads and, when a finished page differs from the form URL, records a Submit event
 * and finishes. Back, including the toolbar arrow, records a Back event first.
 */
package com.melsario.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melsario.LoadingDialog;
import com.melsario.SimpleTracker;

public class FeedbackActivity extends WebViewActivity {

    Activity mActivity;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, FeedbackActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;

        setWebView();

        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onStart() {
        super.onStart();
        SimpleTracker.startActivity(this);
    }

    @Override
    public void onBackPressed() {
        sendClickEvent("Back");

        super.onBackPressed();
    }

    private void sendClickEvent(String label) {
        SimpleTracker.sendEvent(this, "Feedback", "Click", label, 0L);
    }

    private class FeedbackClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mProgressDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (LoadingDialog.isViewAttached(mActivity, mProgressDialog)) {
                mProgressDialog.dismiss();
            }
            // Leaving the form page means it has been submitted
            if (!url.equals("http://feedback.example/android")) {
                sendClickEvent("Submit");

                finish();
            }
        }
    }

    private void setWebView() {
        // The client is set before loadUrl so that the first page load already reaches its
        // callbacks.
        mWebView.setWebViewClient(new FeedbackClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl("http://feedback.example/android");
    }
}
