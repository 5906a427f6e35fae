/*
 * Shared sign-in plumbing for the auth screens. onCreate registers a Facebook login callback and
 * forwards its success or error to two abstract hooks that each subclass implements. After a login
 * succeeds, a subclass stores the session with setUserPreference and then calls one of the
 * navigation helpers. changeToHomeScreen reads the numeric id that setUserPreference saved, so it
 * has to come after that call.
 */
package com.melsario.auth.components;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.amplitude.api.Amplitude;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.melsario.PreferenceManager;
import com.melsario.patch.components.PreLoadingActivity;

/**
 * Base of the sign-in screens: receives the Facebook login result, stores the signed-in user and
 * moves on to profile creation, home or the email login.
 */
public abstract class BaseAuthActivity extends AppCompatActivity {

  /**
   * Subclasses forward onActivityResult to it, otherwise the Facebook result never arrives.
   */
  CallbackManager callbackManager;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The manager must exist before registerCallback, which binds the login callback to it.
    callbackManager = CallbackManager.Factory.create();
    LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
      @Override public void onSuccess(LoginResult loginResult) {
        // Only the token string reaches subclasses; the rest of LoginResult is dropped here.
        onFacebookCallbackSuccess(loginResult.getAccessToken().getToken());
      }

      // A cancelled login is ignored: no hook runs and the screen stays as it is.
      @Override public void onCancel() {

      }

      @Override public void onError(FacebookException error) {
        onFacebookCallbackError();
      }
    });
  }

  abstract void onFacebookCallbackSuccess(String accessToken);

  abstract void onFacebookCallbackError();

  /**
   * Checks the Facebook SDK's current token, not the app's stored is_login flag.
   */
  boolean isLoggedIn() {
    AccessToken accessToken = AccessToken.getCurrentAccessToken();
    return accessToken != null;
  }

  /**
   * Marks the user as logged in and stores the tokens and ids that the other screens read back.
   * OnBoardingActivity goes straight home only when both is_login and is_update are set.
   */
  void setUserPreference(String accessToken, String refreshToken, String melnevexNumericId,
      String creatorId, String name, String username) {
    // A new PreferenceManager is created for each call, and each setter writes one value.
    PreferenceManager preferenceManager = new PreferenceManager(this);
    preferenceManager.setIsLogin(true);
    preferenceManager.setIsUpdate(true);
    preferenceManager.setAccessToken(accessToken);
    preferenceManager.setRefreshToken(refreshToken);
    preferenceManager.setMelnevexId(melnevexNumericId);
    preferenceManager.setUserId(creatorId);
    preferenceManager.setUserName(name);
    preferenceManager.setUsername(username);
  }

  void changeToCreateProfileScreen() {
    startActivity(new Intent(this, CreateProfileActivity.class));
  }

  /**
   * Same route as OnBoardingActivity's: the new-task and clear-task flags leave no sign-in screen
   * behind home.
   */
  void changeToHomeScreen() {
    // Tags analytics with the stored id, so setUserPreference must have run before this call.
    Amplitude.getInstance().setUserId(new PreferenceManager(this).getMelnevexId());

    // The true argument is passed to PreLoadingActivity's start intent.
    Intent intent = PreLoadingActivity.Companion.startIntent(this, true);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
    // Ends this screen right away instead of waiting for the task to clear.
    finish();
  }

  /**
   * Clear-top brings back a LoginActivity already in the stack instead of stacking a second one.
   */
  void changeToLoginWithEmail(String email) {
    Intent intent = LoginActivity.getStartIntent(this, email);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }
}
