/*
 * Password reset request screen: the user enters an email, it is checked, and the presenter is
 * asked to send a reset for that address. A send can start from the button or from the keyboard's
 * send action, and both pass through isEmailValid and handleError, which shows an alert for a bad
 * address. The presenter answers through onSuccess, onFailure or onError, each of which closes the
 * progress dialog if still attached. On success, ResetPasswordActivity opens with the email from
 * the field.
 */
package com.melsario.auth.components;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.android.uamp.UAMPApplication;
import com.melsario.LoadingDialog;
import com.melsario.R;
import com.melsario.SimpleTracker;
import com.melsario.Utility;
import com.melsario.auth.presenter.IAuthPresenter;
import com.melsario.auth.view.IForgotView;
import com.melsario.kingdom.response.DefaultResponse;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ForgotPassActivity extends AppCompatActivity implements IForgotView {

  @BindView(R.id.email) EditText editEmail;
  @BindView(R.id.btn_send) Button btnSend;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindString(R.string.msg_email) String errorMessageEmail;

  Observable<Boolean> emailObservable;

  Unbinder unbinder;

  @Inject IAuthPresenter mPresenter;
  Dialog mProgressDialog;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_forgot_pass);
    unbinder = ButterKnife.bind(this);
    UAMPApplication.getAppContext().getDI().inject(this);
    setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(R.drawable.ic_nav_back);
    // The back arrow hides the keyboard before finishing so it does not stay open over the
    // previous screen.
    toolbar.setNavigationOnClickListener(v -> {
      Utility.hideSoftKeyboard(this);
      finish();
    });
    //Remove title from actionbar
    //noinspection ConstantConditions
    getSupportActionBar().setDisplayShowTitleEnabled(false);

    // Create observables
    emailObservable = RxTextView.textChanges(editEmail)
        .map(email -> AuthValidator.hasValue(email));
    // The dialog must exist before validate() wires the button, because a click leads to
    // sendEmail, which shows it.
    mProgressDialog = LoadingDialog.newInstance(this);
    // ButterKnife.bind above already set a click listener on btnSend, and a view holds only one,
    // so the RxView listener set here replaces it; button taps therefore go through validation
    // before sendEmail.
    validate();


    editEmail.setOnEditorActionListener((v, actionId, event) -> {
      boolean handled = false;
      // Only the send action is handled. Other actions and an invalid email return false, and for
      // an invalid email the alert has already been shown.
      if (actionId == EditorInfo.IME_ACTION_SEND) {
        if (handleError(isEmailValid())) {
          handled = true;
          sendEmail();
        }
      }
      return handled;
    });
  }

  @Override protected void onStart() {
    super.onStart();
    SimpleTracker.startActivity(this);
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    Utility.hideSoftKeyboard(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
  }

  @OnClick(R.id.btn_send) void sendEmail() {
    sendClickEvent("Continue");
    mProgressDialog.show();
    // Attaching the view on each send makes sure the presenter reports back to this instance.
    mPresenter.attachView(this);
    mPresenter.forgotPassword(editEmail.getText().toString(), Utility.getUUID(this));
  }

  @Override public void onSuccess(DefaultResponse response) {
    // An answer that comes after the user has left this screen is dropped.
    if (isDestroyed()) return;
    if (LoadingDialog.isViewAttached(this, mProgressDialog)) {
      mProgressDialog.dismiss();
    }
    // The email is read again from the field, so it is whatever the box holds when the answer
    // arrives.
    startActivity(ResetPasswordActivity.getStartIntent(this, editEmail.getText().toString()));
  }

  @Override public void onFailure() {
    if (isDestroyed()) return;
    if (LoadingDialog.isViewAttached(this, mProgressDialog)) {
      mProgressDialog.dismiss();
    }
    // A not-found email is shown as an alert with a retry button, unlike onError, which uses a
    // short toast.
    new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog))
        .setTitle(getString(R.string.error_could_not_find_email))
        .setPositiveButton(getString(R.string.action_try_again), (dialog, which) -> {
          // do nothing
        })
        .setCancelable(true)
        .create()
        .show();
  }

  @Override public void onError() {
    if (LoadingDialog.isViewAttached(this, mProgressDialog)) {
      mProgressDialog.dismiss();
    }
    Toast.makeText(this, getString(R.string.error_reset_password), Toast.LENGTH_SHORT).show();
  }

  private void sendClickEvent(String action) {
    SimpleTracker.sendEvent(this, "Forgot Password", "Click", action, 0L);
  }

  // Handle send button clicks
  private void validate() {
    RxView.clicks(btnSend)
        .observeOn(AndroidSchedulers.mainThread())
        .map(aVoid -> handleError(isEmailValid()))
        .subscribe(isValid -> {
          if (isValid) {
            sendEmail();
          }
        });
  }

  private boolean isEmailValid() {
    return AuthValidator.isEmailValid(editEmail.getText());
  }

  /**
   * Returns its input unchanged, so callers can both show the alert and branch on the same value.
   */
  private boolean handleError(boolean isValid) {
    if (!isValid) {
      handleErrorMessage(errorMessageEmail);
    }
    return isValid;
  }

  /**
   * inputType fills the placeholder in both the title and description strings; here it is always
   * the msg_email text.
   */
  private void handleErrorMessage(String inputType) {
    new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog))
        .setTitle(getString(R.string.error_incorrect_title, inputType))
        .setMessage(getString(R.string.error_incorrect_description, inputType))
        .setPositiveButton(getString(R.string.action_try_again), (dialog, which) -> {
          // do nothing
        })
        .setCancelable(true)
        .create()
        .show();
  }
}
