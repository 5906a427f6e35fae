/*
 * Splash screen that first decides how the app was opened and then where to go. A notification
 * launch logs "Push" and skips any link. Otherwise an "Organic" open is logged unless the
 * deep-link flag is set, and a "url" extra, or failing that an "externalUrl" extra, goes to
 * DeepLinkActivity. For example, extras with the notification flag and a url log Push, ignore the
 * url and reach onboarding after 2000 ms.
 */
package com.melsario.auth.components;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.amplitude.api.Amplitude;
import com.melsario.NotificationComposer;
import com.melsario.R;
import com.melsario.activities.DeepLinkActivity;
import com.melsario.activities.WebViewActivity;
import com.melsario.onboarding.OnBoardingActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash screen that logs the open source, then opens a deep link if it was given one, or else
 * moves on to onboarding.
 */
public class LaunchScreenActivity extends AppCompatActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_launch_screen);

    Bundle extras = getIntent().getExtras();

    if (fromNotification(extras)) {
      trackAppOpenEvent("Push");
    } else {
      if (!fromDeepLink(extras)) {
        trackAppOpenEvent("Organic");
      }
      // url wins when both are present; both checks test extras for null, so the getString calls
      // inside cannot hit a null bundle.
      if (hasUrl(extras)) {
        startDeepLinkActivity(extras.getString("url"));
      } else if (hasExternalUrl(extras)) {
        startDeepLinkActivity(extras.getString("externalUrl"));
      }
    }

    // A deep link takes the place of onboarding, which would otherwise open over it 2000 ms later.
    if (!isFinishing()) startOnBoardingWithDelayed();
  }

  private boolean hasUrl(Bundle extras) {
    return (extras != null && extras.getString("url") != null);
  }

  private boolean hasExternalUrl(Bundle extras) {
    return (extras != null && extras.getString("externalUrl") != null);
  }

  private boolean fromNotification(Bundle extras) {
    return (extras != null && extras.getBoolean(NotificationComposer.KEY_EXTRA_FROM_NOTIFICATION));
  }

  private boolean fromDeepLink(Bundle extras) {
    return (extras != null && extras.getBoolean(WebViewActivity.KEY_EXTRA_FROM_DEEP_LINK));
  }

  private void startLoginActivityWithDelayed() {
    final Intent intent = new Intent(LaunchScreenActivity.this, LoginActivity.class);
    new Handler().postDelayed(() -> {
      startActivity(intent);
      finishAffinity();
    }, 2000L);
  }

  private void startOnBoardingWithDelayed() {
    final Intent intent = new Intent(LaunchScreenActivity.this, OnBoardingActivity.class);
    // A Handler made without a looper binds to the current thread's looper, here the main one, so
    // the start runs there after 2000 ms; finishAffinity then closes this activity and those below
    // it in the task.
    new Handler().postDelayed(() -> {
      startActivity(intent);
      finishAffinity();
    }, 2000L);
  }

  private void startDeepLinkActivity(String urlString) {
    Intent intent = new Intent(this, DeepLinkActivity.class);
    // With CLEAR_TOP, a DeepLinkActivity already in the task is reused with the activities above
    // it closed, rather than a second one being stacked.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.setData(Uri.parse(urlString));
    startActivity(intent);
    finish();
  }

  private void trackAppOpenEvent(String source) {
    JSONObject eventProperties = new JSONObject();
    // put throws only for a null name or a non-finite number, and neither can occur with these
    // string arguments, so the catch exists only to satisfy the checked exception.
    try {
      eventProperties.put("Source", source);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Amplitude.getInstance().logEvent("App Open", eventProperties);
  }
}
