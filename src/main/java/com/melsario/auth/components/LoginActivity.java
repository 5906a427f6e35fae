/*
 * Checks the email and password on the device, sends them with a device identifier to the injected
 * auth presenter, and picks the next step from its callbacks. A click runs both checks through
 * combineHandleError; if they pass, logIn shows the loading dialog and calls presenter.login.
 * loginSuccess dismisses the dialog, keeps the returned model in mMelnevexAuthen and at once asks
 * the presenter to create the user. onCreateUserSuccess reads that kept model, so it relies on
 * loginSuccess having run first. A log-in failure shows a try-again dialog and a create-user
 * failure shows a toast; the screen stays open in both cases.
 */
package com.melsario.auth.components;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.example.android.uamp.UAMPApplication;
import com.melsario.LoadingDialog;
import com.melsario.R;
import com.melsario.SimpleTracker;
import com.melsario.Utility;
import com.melsario.auth.presenter.IAuthPresenter;
import com.melsario.auth.view.ICreateUserView;
import com.melsario.auth.view.ILoginView;
import com.melsario.kingdom.model.MelnevexAuthenModel;
import com.melsario.kingdom.model.Token;
import com.melsario.kingdom.response.CreatorResponse;
import com.melsario.loading.LoadingListener;

import javax.inject.Inject;

/**
 * Email and password log-in. A successful log-in creates the user, stores the credentials and
 * goes on to profile creation (new user) or home.
 */
public class LoginActivity extends BaseAuthActivity
    implements LoadingListener, ILoginView, ICreateUserView {
  /**
   * getStartIntent writes the email under this key and onCreate reads it back, so both must use
   * this one constant.
   */
  public static final String BUNDLE_EMAIL = "login:email";

  /**
   * Set by the inject call in onCreate. Every later use comes after that call, so the call must
   * stay above attachView.
   */
  @Inject IAuthPresenter presenter;

  Toolbar toolbar;
  EditText edtEmail;
  EditText edtPassword;
  Button btnLogin;
  TextView textForgotPassword;

  /**
   * Built once in onCreate and then reused, so showLoading and dismissLoading always act on the
   * same dialog.
   */
  Dialog mProgressDialog;
  /**
   * Null until loginSuccess runs. Each successful log-in overwrites it, so a second log-in
   * replaces what the next onCreateUserSuccess reads.
   */
  MelnevexAuthenModel mMelnevexAuthen;

  /**
   * Opens the log-in with the email field already filled in.
   */
  public static Intent getStartIntent(Context context, String email) {
    Intent starter = new Intent(context, LoginActivity.class);
    Bundle bundle = new Bundle();
    // A null email is stored as null. onCreate then sees null and leaves the email field as the
    // layout set it.
    bundle.putString(BUNDLE_EMAIL, email);
    starter.putExtras(bundle);
    return starter;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    toolbar = findViewById(R.id.toolbar);
    edtEmail = findViewById(R.id.email);
    edtPassword = findViewById(R.id.password);
    btnLogin = findViewById(R.id.btn_login);
    textForgotPassword = findViewById(R.id.text_forgot_password);
    // Must run before presenter.attachView and the click listeners below, which would otherwise
    // reach a null presenter.
    UAMPApplication.getAppContext().getDI().inject(this);

    setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(R.drawable.ic_nav_back);
    toolbar.setNavigationOnClickListener(v -> {
      // The keyboard is hidden before finish. The back key hides it too, but only after the
      // default back handling.
      Utility.hideSoftKeyboard(this);
      finish();
    });
    //noinspection ConstantConditions
    getSupportActionBar().setDisplayShowTitleEnabled(false);

    Bundle bundle = getIntent().getExtras();
    // The two null checks cover a plain intent with no extras and extras without this key. In
    // either case the field keeps its layout default.
    if (bundle != null && bundle.getString(BUNDLE_EMAIL) != null) {
      edtEmail.setText(bundle.getString(BUNDLE_EMAIL));
    }

    // Attached as both the log-in view and the create-user view, so both kinds of presenter
    // callback arrive here.
    presenter.attachView(this, this);
    mProgressDialog = LoadingDialog.newInstance(this);

    btnLogin.setOnClickListener(v -> {
      // Java evaluates both checks before combineHandleError runs, so both validators always run.
      // Example: a bad email with a short password shows only the email dialog, and logIn is not
      // called.
      if (combineHandleError(isEmailValid(), isPasswordValid())) {
        logIn();
      }
    });
    textForgotPassword.setOnClickListener(v ->
        Utility.changeScreen(this, new Intent(this, ForgotPassActivity.class), false));
  }

  @Override protected void onStart() {
    super.onStart();
    // Reported on every onStart, so coming back to this screen from ForgotPassActivity is reported
    // again.
    SimpleTracker.startActivity(this);
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    // Here the keyboard is hidden after the default back handling; the toolbar arrow hides it
    // before finish instead.
    Utility.hideSoftKeyboard(this);
  }

  void logIn() {
    // Shown before the request because loginSuccess and loginFailed each dismiss it.
    showLoading();
    // Both fields are sent exactly as typed, with no trimming; the third argument comes from
    // Utility.getUUID.
    presenter.login(edtEmail.getText().toString(), edtPassword.getText().toString(),
        Utility.getUUID(this));
  }

  @Override public void loginSuccess(Token token, MelnevexAuthenModel melnevexAuthen) {
    // The dialog is dismissed here and not shown again, so the create-user request runs with no
    // loading indicator.
    dismissLoading();
    // Kept because onCreateUserSuccess reads the credentials and the new-user flag from it.
    mMelnevexAuthen = melnevexAuthen;
    // Passes on the two tokens from the returned credential. The answer comes back in
    // onCreateUserSuccess or onCreateUserError.
    presenter.createUser(melnevexAuthen.credential.accessToken, melnevexAuthen.credential.refreshToken);
  }

  /**
   * The message is the server's own (e.g. a wrong password) or the transport error's text.
   */
  @Override public void loginFailed(String message) {
    dismissLoading();
    // The dialog title is always the fixed log-in-failed string; only the body text changes.
    handleErrorMessage(getString(R.string.auth_error_log_in_failed), message);
  }

  @Override public void onCreateUserSuccess(CreatorResponse response) {
    // Saves the tokens and numeric id from the log-in result together with the id, name and
    // username from the create-user response.
    setUserPreference(mMelnevexAuthen.credential.accessToken, mMelnevexAuthen.credential.refreshToken,
        mMelnevexAuthen.melnevexNumericId, response.id, response.name, response.username);

    // The route is chosen by the log-in result, not by the create-user response. Example:
    // isNewUser true opens profile creation; false goes home.
    if (mMelnevexAuthen.isNewUser) {
      changeToCreateProfileScreen();
    } else {
      changeToHomeScreen();
    }
  }

  @Override public void onCreateUserError() {
    // Shows only a short toast. To retry, the user must log in again, which repeats both requests.
    Toast.makeText(this, getString(R.string.auth_error_create_user), Toast.LENGTH_SHORT).show();
  }

  @Override public void onFacebookAuthSuccess(Token token, MelnevexAuthenModel model) {

  }

  @Override public void onFacebookAuthError(String error) {

  }

  @Override void onFacebookCallbackSuccess(String accessToken) {

  }

  @Override void onFacebookCallbackError() {

  }

  @Override public void showLoading() {
    // Called only from logIn in this class.
    mProgressDialog.show();
  }

  @Override public void dismissLoading() {
    // Dismisses only when LoadingDialog.isViewAttached reports the dialog as attached for this
    // activity; otherwise the call does nothing.
    if (LoadingDialog.isViewAttached(this, mProgressDialog)) {
      mProgressDialog.dismiss();
    }
  }

  private boolean isEmailValid() {
    // Hands the raw Editable to AuthValidator, which holds the format rule.
    return AuthValidator.isEmailValid(edtEmail.getText());
  }

  private boolean isPasswordValid() {
    // The minimum length is set by AuthValidator, not here.
    return AuthValidator.hasValueWithMinLimit(edtPassword.getText());
  }

  /**
   * Shows at most one dialog, as SignUpActivity does: an invalid email is reported first and hides
   * any password problem. Returns true only when both checks pass.
   */
  private boolean combineHandleError(boolean isEmailValid, boolean isPasswordValid) {
    if (!isEmailValid) {
      handleErrorMessage(getString(R.string.auth_error_incorrect_email_title),
          getString(R.string.auth_error_incorrect_email_description));
    } else if (!isPasswordValid) {
      handleErrorMessage(getString(R.string.auth_error_password_minimum), null);
    }
    // Example: a valid email with a short password shows the password dialog and returns false;
    // two valid fields show no dialog and return true.
    return isEmailValid && isPasswordValid;
  }

  /**
   * Title-and-message dialog whose only button just closes it; a null message shows the title
   * alone.
   */
  private void handleErrorMessage(String title, String message) {
    // The theme wrapper applies R.style.AlertDialog to this dialog only. The positive button's
    // handler is empty, so a tap simply closes the dialog. setCancelable(true) lets the back key
    // or an outside tap close it as well.
    new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog))
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(getString(R.string.auth_action_try_again), (dialog, which) -> {
          // do nothing
        })
        .setCancelable(true)
        .create()
        .show();
  }
}
