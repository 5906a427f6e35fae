/*
 * Entry screen for signing in: it starts a Facebook login, opens the sign-up or email login
 * screens, and reacts to the presenter's answers. A Facebook token reaching
 * onFacebookCallbackSuccess is sent with the device UUID to the presenter. Its reply in
 * onFacebookAuthSuccess either opens LoginSuccessActivity or asks the presenter to create the
 * user, and that reply lands in onCreateUserSuccess. The auth model kept in mMelnevexAuthen is the
 * state shared between those two replies.
 */
package com.melsario.auth.components;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.android.uamp.UAMPApplication;
import com.facebook.login.LoginManager;
import com.melsario.Constants;
import com.melsario.LoadingDialog;
import com.melsario.R;
import com.melsario.Utility;
import com.melsario.auth.presenter.IAuthPresenter;
import com.melsario.auth.view.ICreateUserView;
import com.melsario.auth.view.ILoginView;
import com.melsario.kingdom.model.MelnevexAuthenModel;
import com.melsario.kingdom.model.Token;
import com.melsario.kingdom.response.CreatorResponse;
import com.melsario.loading.LoadingListener;

import java.util.Arrays;

import javax.inject.Inject;

public class FirstLoginActivity extends BaseAuthActivity
    implements LoadingListener, ILoginView, ICreateUserView  {

  /**
   * Filled by the injection call in onCreate, so it is null before that call.
   */
  @Inject IAuthPresenter presenter;

  Dialog mProgressDialog;
  /**
   * Kept from onFacebookAuthSuccess so onCreateUserSuccess can reuse its tokens, numeric id and
   * new-user flag; null before the first successful Facebook auth.
   */
  MelnevexAuthenModel mMelnevexAuthen;

  Unbinder unbinder;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_first_login);
    unbinder = ButterKnife.bind(this);
    // Injection must come before attachView below, since the presenter field is empty until then.
    UAMPApplication.getAppContext().getDI().inject(this);

    // Registers this activity twice, once as the login view and once as the create-user view, so
    // one presenter can call back through both interfaces.
    presenter.attachView(this, this);
    mProgressDialog = LoadingDialog.newInstance(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    callbackManager.onActivityResult(requestCode, resultCode, data); //Add to receive information from FB.
  }

  @OnClick(R.id.buttonFacebook) void loginFacebook() {
    // An existing Facebook session is closed first so the permission request below starts a fresh
    // login instead of reusing the current account.
    if (isLoggedIn()) {
      LoginManager.getInstance().logOut();
    }
    LoginManager.getInstance().logInWithReadPermissions(this,
        Arrays.asList(Constants.REQUEST_PERMISSIONS));
  }

  @OnClick(R.id.textSignup) void sigUp() {
    Utility.changeScreen(this, new Intent(this, SignUpActivity.class), false);
  }

  @OnClick(R.id.textLogin) void logIn() {
    Utility.changeScreen(this, new Intent(this, LoginActivity.class), false);
  }


  @Override public void showLoading() {
    mProgressDialog.show();
  }

  @Override public void dismissLoading() {
    // Android throws when a dialog whose window is no longer attached is dismissed, so the call is
    // skipped unless the dialog is still attached to this activity.
    if (LoadingDialog.isViewAttached(this, mProgressDialog)) {
      mProgressDialog.dismiss();
    }
  }

  @Override void onFacebookCallbackSuccess(String token) {
    showLoading();
    presenter.loginFacebook(token, Utility.getUUID(this));
  }


  @Override public void onFacebookAuthSuccess(Token token, MelnevexAuthenModel melnevexAuthen) {
    dismissLoading();
    mMelnevexAuthen = melnevexAuthen;
    // Both branches pass on the same credential tokens: one to the next screen along with the
    // numeric id, the other to the create-user request.
    if (melnevexAuthen.isNewUser) {
      startActivity(LoginSuccessActivity.getStartIntent(this,
          melnevexAuthen.credential.accessToken, melnevexAuthen.credential.refreshToken, melnevexAuthen.melnevexNumericId));
    } else {
      presenter.createUser(melnevexAuthen.credential.accessToken, melnevexAuthen.credential.refreshToken);
    }
  }

  @Override public void onFacebookAuthError(String error) {
    dismissLoading();
    Toast.makeText(this, getString(R.string.error_log_in_right_now), Toast.LENGTH_SHORT).show();
  }

  @Override public void onCreateUserSuccess(CreatorResponse response) {
    // Relies on mMelnevexAuthen set in onFacebookAuthSuccess; reaching this first would throw a null
    // dereference.
    setUserPreference(mMelnevexAuthen.credential.accessToken, mMelnevexAuthen.credential.refreshToken,
        mMelnevexAuthen.melnevexNumericId, response.id, response.name, response.username);


    // Routing uses the flag stored from the Facebook auth reply, not anything in the create-user
    // response.
    if (mMelnevexAuthen.isNewUser) {
      changeToCreateProfileScreen();
    } else {
      changeToHomeScreen();
    }
  }

  @Override public void onCreateUserError() {
    Toast.makeText(this, getString(R.string.auth_error_create_user), Toast.LENGTH_SHORT).show();
  }

  @Override void onFacebookCallbackError() {

  }

  @Override public void loginSuccess(Token token, MelnevexAuthenModel melnevexAuthen) {

  }

  @Override public void loginFailed(String message) {

  }

}
