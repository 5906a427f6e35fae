/*
 * Base activity that inflates a WebView layout, finds the WebView and toolbar, and makes the
 * toolbar the action bar with an empty title and a close icon. It also creates a loading dialog.
 * Subclasses use these protected fields after calling super.onCreate, and startLaunchScreen sends
 * the user to the launch screen flagged as coming from a deep link.
 */
package com.melsario.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.melsario.LoadingDialog;
import com.melsario.R;
import com.melsario.auth.components.LaunchScreenActivity;

import org.greenrobot.eventbus.Subscribe;

public class WebViewActivity extends BaseActivity {
	/**
	 * Intent extra key read by the launch screen to tell it the user arrived from a deep link.
	 */
	public static String KEY_EXTRA_FROM_DEEP_LINK = "fromDeepLink";

	protected WebView mWebView;
	protected Toolbar mToolbar;
	protected ImageView mCloseButton;
	protected Dialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		mWebView = findViewById(R.id.web_view);
		mToolbar = findViewById(R.id.toolbar);
		mProgressDialog = LoadingDialog.newInstance(this);
		setSupportActionBar(mToolbar);
		setTitle("");
		// The action bar is non-null here only because setSupportActionBar was called just before.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mToolbar.setNavigationIcon(R.drawable.ic_close_outlined);
	}

	protected void startLaunchScreen() {
		Intent login = new Intent(this, LaunchScreenActivity.class);
		login.putExtra(KEY_EXTRA_FROM_DEEP_LINK, true);
		startActivity(login);
		// Finishing removes this page from the back stack, so back from the launch screen does not
		// return here.
		finish();
	}

	/**
	 * Receives String events posted on EventBus and does nothing with them.
	 */
	@Subscribe
	public void onEvent(String success) {

	}
}
