/*
 * Shows a web page, whose URL comes from the start intent, in the inherited WebView. Media
 * permission requests are granted only to that page's own origin, and file inputs get a
 * camera-or-gallery chooser whose pick reaches the page through onActivityResult. Page script
 * talks to the app through a bridge registered as "Native", which sends JSON messages. A "created"
 * message keeps a live session, starts a foreground service and logs an analytics event; "share"
 * and "close" messages share a link or finish the activity. On destroy, any recorded session is
 * ended through the presenter and the foreground service is stopped.
 */
package com.melsario.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.amplitude.api.Amplitude;
import com.example.android.uamp.UAMPApplication;
import com.melsario.PreferenceManager;
import com.melsario.R;
import com.melsario.Utility;
import com.melsario.discover.presenter.ILivePresenter;
import com.melsario.kingdom.model.LiveSession;
import com.melsario.kingdom.response.CreateRoomResponse;
import com.melsario.live.LiveForegroundService;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on mWebView, mToolbar and mPlayer from the parent classes, so they are only usable after
 * super.onCreate has run.
 */
public class WebRtcActivity extends WebViewActivity {
	public static final String BUNDLE_URL = "web_rtc:url";
	/**
	 * Request code that ties the chooser started in onShowFileChooser to the result handled in
	 * onActivityResult.
	 */
	public static final int INPUT_FILE_REQUEST_CODE = 1;
	/**
	 * Set by the first back press; any later press finishes the activity.
	 */
	boolean isFinish = false;
	/**
	 * Builds the intent that carries the page URL under BUNDLE_URL, which onCreate reads back.
	 */
	public static Intent getStartIntent(Context context, String url) {
		Intent intent = new Intent(context, WebRtcActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_URL, url);
		intent.putExtras(bundle);
		return intent;
	}
	private JSInterface jsInterface;
	private PreferenceManager preferenceManager;
	private Activity mActivity;

	/**
	 * Filled by the injection call in onCreate and used only in onDestroy to end the live session.
	 */
	@Inject
	ILivePresenter iLivePresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Injection runs after super.onCreate, so the views already exist, and before the page
		// loads, so the presenter is in place for onDestroy.
		UAMPApplication.getAppContext().getDI().inject(this);
		preferenceManager = new PreferenceManager(this);
		mActivity = this;

		mToolbar.setVisibility(View.GONE);
		Bundle extras = getIntent().getExtras();
		// With no URL extra the WebView is never set up and nothing loads.
		if (hasExtras(extras)) {
			String url = extras.getString(BUNDLE_URL);
			setWebView(url);
		}
	}

	private boolean hasExtras(@Nullable Bundle extras) {
		return null != extras
			&& null != extras.getString(BUNDLE_URL);
	}

	private void setWebView(String rtcUrl) {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			mWebView.getSettings().setDisplayZoomControls(false);
		}
		// Remote inspection of the page is turned on only in debuggable builds on KitKat or later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
			&& (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			WebView.setWebContentsDebuggingEnabled(true);
		}
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		mWebView.setWebViewClient(new WebViewClient());
		CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
		// Parsed once; its scheme, host and port define the only origin whose camera and
		// microphone requests are granted.
		final Uri roomUri = Uri.parse(rtcUrl);
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onPermissionRequest(final PermissionRequest request) {
				// The grant or deny is posted to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (isSameOrigin(request.getOrigin(), roomUri)) {
							request.grant(request.getResources());
						} else {
							request.deny();
						}
					}
				});
			}

			// For Lollipop 5.0+ Devices
			@SuppressLint("NewApi")
			@Override
			public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath,
											 FileChooserParams fileChooserParams) {
				// Double check that we don't have any existing callbacks
				if (mFilePathCallback != null) {
					// Completes any earlier pending request with null so that the WebView is not
					// left waiting on it.
					mFilePathCallback.onReceiveValue(null);
				}
				mFilePathCallback = filePath;

				Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
					// Create the File where the photo should go
					File photoFile = null;
					try {
						photoFile = createImageFile();
						takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
					} catch (IOException ex) {
						// Error occurred while creating the File
						Log.e("Image File", "Unable to create Image File", ex);
					}

					// Continue only if the File was successfully created
					if (photoFile != null) {
						// Stored with a "file:" prefix so onActivityResult can parse it into a URI
						// when the camera returns no data.
						mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
						takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photoFile));
					} else {
						// If no file could be made, the camera option is dropped and only the
						// content picker is offered.
						takePictureIntent = null;
					}
				}

				Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
				contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
				contentSelectionIntent.setType("image/*");

				// The camera intent, when present, is offered beside the image picker as an extra
				// choice in the chooser.
				Intent[] intentArray;
				if (takePictureIntent != null) {
					intentArray = new Intent[]{takePictureIntent};
				} else {
					intentArray = new Intent[0];
				}

				Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
				chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
				chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

				startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);

				// Returning true tells the WebView that mFilePathCallback will be answered later,
				// in onActivityResult.
				return true;
			}

		});
		// One shared bridge object; init rebinds it to this activity each time the page is set up.
		jsInterface = JSInterface.getInstance();
		jsInterface.init(this);
		mWebView.addJavascriptInterface(jsInterface, "Native");
		mWebView.loadUrl(rtcUrl);
		// Playback from the base class is paused and audio focus requested, so the page's audio
		// does not mix with the player.
		mPlayer.pause();
		mPlayer.audioFocus();
	}

	@Override
	protected void onDestroy() {
		// liveSession is set only by a "created" message, so a room is ended only if the page
		// reported creating one.
		if (jsInterface != null && jsInterface.liveSession != null) {
			iLivePresenter.endLive(jsInterface.liveSession.getRoomId(), preferenceManager.getAccessToken(), preferenceManager.getRefreshToken());
		}
		// The foreground service is stopped whether or not a session was recorded.
		Intent serviceIntent = new Intent(this, LiveForegroundService.class);
		stopService(serviceIntent);
		super.onDestroy();
	}

	/**
	 * Non-null only between the chooser opening and its result being delivered.
	 */
	private ValueCallback<Uri[]> mFilePathCallback;
	private String mCameraPhotoPath;

	/**
	 * Returns false if either URI is missing or the page lacks a scheme or host; otherwise scheme
	 * and host match case-insensitively and ports are compared after defaults.
	 */
	private static boolean isSameOrigin(@Nullable Uri origin, @Nullable Uri page) {
		if (origin == null || page == null || page.getScheme() == null || page.getHost() == null) {
			return false;
		}
		return page.getScheme().equalsIgnoreCase(origin.getScheme())
			&& page.getHost().equalsIgnoreCase(origin.getHost())
			&& portOf(page) == portOf(origin);
	}

	private static int portOf(Uri uri) {
		int port = uri.getPort();
		if (port != -1) {
			return port;
		}
		if ("https".equalsIgnoreCase(uri.getScheme())) {
			return 443;
		}
		return "http".equalsIgnoreCase(uri.getScheme()) ? 80 : -1;
	}

	/**
	 * Makes a uniquely named JPEG in the shared Pictures directory; createTempFile adds random
	 * digits after the timestamp prefix, and an IOException goes up to the chooser code, which
	 * logs it.
	 */
	private File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
		return imageFile;
	}

	@Override
	public void onBackPressed() {
		if (isFinish) {
			finish();
		} else {
			Toast.makeText(this, getString(R.string.msg_press_back), Toast.LENGTH_SHORT).show();
			isFinish = true;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only the file request while a callback is pending; any other result goes to the
		// parent class.
		if (requestCode == INPUT_FILE_REQUEST_CODE && mFilePathCallback != null) {
			Uri[] results = null;
			// Check that the response is a good one
			if (resultCode == Activity.RESULT_OK) {
				// A camera capture written to EXTRA_OUTPUT often returns no data, so the stored
				// photo path is used instead.
				if (data == null || data.getData() == null) {
					// If there is not data, then we may have taken a photo
					if (mCameraPhotoPath != null) {
						results = new Uri[]{Uri.parse(mCameraPhotoPath)};
					}
				} else {
					String dataString = data.getDataString();
					if (dataString != null) {
						results = new Uri[]{Uri.parse(dataString)};
					}
				}
			}
			// Always answers, with null on cancel or failure, so the page can open the chooser
			// again; the callback is then cleared.
			mFilePathCallback.onReceiveValue(results);
			mFilePathCallback = null;
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Bridge object that page script reaches as "Native"; it holds the activity to act on and the
	 * last created live session.
	 */
	private static class JSInterface {

		private Activity activity;
		private LiveSession liveSession;

		/**
		 * Static, so the same object and its liveSession outlive a single activity instance.
		 */
		public static JSInterface instance = null;

		public static JSInterface getInstance() {
			if (instance == null) {
				instance = new JSInterface();
			}
			return instance;
		}

		public void init(Activity activity) {
			this.activity = activity;
		}

		public LiveSession getLiveSession() {
			return liveSession;
		}

		/**
		 * Called from page script on a WebView background thread, not the UI thread. The JSON is
		 * expected to carry action, plus link for "share" or liveRoom for "created".
		 */
		@JavascriptInterface
		public void postMessage(String data) {
			Gson gson = new Gson();
			CreateRoomResponse response = gson.fromJson(data, CreateRoomResponse.class);

			if(response.action.equals("share")) {
				Utility.shareIntent(activity, "", response.link);
			} else if(response.action.equals("created")) {
				// Kept so that onDestroy can end this room.
				liveSession = response.liveRoom;
				Intent serviceIntent = new Intent(activity, LiveForegroundService.class);
				serviceIntent.putExtra("live_foreground_service:live_session", response.liveRoom);
				ContextCompat.startForegroundService(activity, serviceIntent);

				JSONObject properties = new JSONObject();

				// A JSONException is swallowed, and the event is still logged with whatever
				// properties were added.
				try {
					properties.put("Room ID", liveSession.getRoomId());
					properties.put("Topic", liveSession.getTitle());
				} catch (JSONException ignored) {

				}

				Amplitude.getInstance().logEvent("Create Room",properties);

			} else if(response.action.equals("close")) {
				// Finishing leads to onDestroy, which ends any recorded session and stops the
				// service.
				activity.finish();
			} else if(response.action.equals("close-logout")) {
				activity.finish();
			}

		}
	}
}
