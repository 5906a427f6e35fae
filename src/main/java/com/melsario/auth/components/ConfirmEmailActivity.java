/*
 * Shows the confirmation-pending message after sign-up and lets the user resend the mail or go to
 * email login. onCreate binds the views, injects the presenter and reads the address from the
 * start intent. Clicks then either call the presenter's resendEmail or pass the address to
 * changeToLoginWithEmail. The presenter reports back through the IVerifyEmailView methods, and
 * each one only shows a toast.
 */
package com.melsario.auth.components;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.example.android.uamp.UAMPApplication;
import com.melsario.R;
import com.melsario.SimpleTracker;
import com.melsario.Utility;
import com.melsario.auth.presenter.IAuthPresenter;
import com.melsario.auth.view.IVerifyEmailView;
import com.melsario.kingdom.response.DefaultResponse;

import javax.inject.Inject;

/**
 * Shown after sign-up: the confirmation mail went to the address in the start intent. The user
 * can have it sent again, or go on to log in with that address once it is confirmed.
 */
public class ConfirmEmailActivity extends BaseAuthActivity implements IVerifyEmailView {
  /**
   * The extras key used by getStartIntent and read back in onCreate.
   */
  public static final String BUNDLE_EMAIL = "confirm_email:email";

  @Inject IAuthPresenter mPresenter;

  Toolbar mToolbar;
  TextView mTextDescription;
  TextView mTextResendEmail;
  Button mButtonLogin;

  /**
   * Stays null if the start intent carried no address. Both the resend and login clicks then pass
   * null on.
   */
  String mEmail;

  public static Intent getStartIntent(Context context, String email) {
    Intent starter = new Intent(context, ConfirmEmailActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString(BUNDLE_EMAIL, email);
    starter.putExtras(bundle);
    return starter;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_confirm_email);
    mToolbar = findViewById(R.id.app_toolbar);
    mTextDescription = findViewById(R.id.text_description);
    mTextResendEmail = findViewById(R.id.text_resend_email);
    mButtonLogin = findViewById(R.id.btn_login);
    // Runs after the views are found but before any click can reach mPresenter.
    UAMPApplication.getAppContext().getDI().inject(this);

    setSupportActionBar(mToolbar);
    mToolbar.setNavigationIcon(R.drawable.ic_close_outlined);
    // The close icon only finishes this screen; no result is returned.
    mToolbar.setNavigationOnClickListener(v -> finish());
    //noinspection ConstantConditions
    getSupportActionBar().setDisplayShowTitleEnabled(false);

    Bundle bundle = getIntent().getExtras();
    // Without an address the description keeps the layout's text and no formatting is applied.
    if (bundle != null && bundle.getString(BUNDLE_EMAIL) != null) {
      mEmail = bundle.getString(BUNDLE_EMAIL);
      // The address is wrapped in a font tag so it shows in its own color, as on the reset screen.
      mTextDescription.setText(Html.fromHtml(getString(R.string.auth_msg_confirm_email,
          "<font color=\"#F0F1F2\">" + mEmail + "</font>")));
    }

    mTextResendEmail.setOnClickListener(v -> resendEmail());
    // mEmail is read at click time, not when the listener is set.
    mButtonLogin.setOnClickListener(v -> changeToLoginWithEmail(mEmail));
  }

  @Override protected void onStart() {
    super.onStart();
    // Reports this screen to the tracker each time it becomes visible.
    SimpleTracker.startActivity(this);
  }

  void resendEmail() {
    // Attached on every click, so the view is attached before resendEmail reports back.
    mPresenter.attachView(this);
    // The id from Utility.getUUID is sent along with the address on each resend request.
    mPresenter.resendEmail(mEmail, Utility.getUUID(this));
  }

  /**
   * Facebook login is not offered on this screen, so both hooks do nothing.
   */
  @Override void onFacebookCallbackSuccess(String accessToken) {

  }

  @Override void onFacebookCallbackError() {

  }

  @Override public void onSuccess(DefaultResponse defaultResponse) {
    // A success toast confirms the mail was sent again, and the screen stays open for login.
    Toast.makeText(this, getString(R.string.auth_msg_confirm_email_has_been_sent), Toast.LENGTH_SHORT).show();
  }

  /**
   * Failure and error show the same toast.
   */
  @Override public void onFailure() {
    Toast.makeText(this, getString(R.string.auth_error_confirm_email), Toast.LENGTH_SHORT).show();
  }

  @Override public void onError() {
    Toast.makeText(this, getString(R.string.auth_error_confirm_email), Toast.LENGTH_SHORT).show();
  }
}
