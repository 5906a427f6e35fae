/*
 * Handles new-user sign-up by email and password or by Facebook. onCreate binds the views, injects
 * the presenter, registers this activity as both sign-up view and create-user view, then wires
 * click validation and a password show/hide toggle. Email sign-up checks the inputs, shows a
 * loading dialog and calls presenter.signUp; on success it opens ConfirmEmailActivity. A Facebook
 * token goes to presenter.loginFacebook, and the returned model in mMelnevexAuthen chooses between
 * LoginSuccessActivity and createUser, followed by the profile or home screen.
 */
package com.melsario.auth.components;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.android.uamp.UAMPApplication;
import com.facebook.login.LoginManager;
import com.melsario.Constants;
import com.melsario.LoadingDialog;
import com.melsario.R;
import com.melsario.SimpleTracker;
import com.melsario.Utility;
import com.melsario.auth.presenter.IAuthPresenter;
import com.melsario.auth.view.ICreateUserView;
import com.melsario.auth.view.ISignUpView;
import com.melsario.kingdom.model.MelnevexAuthenModel;
import com.melsario.kingdom.model.Token;
import com.melsario.kingdom.response.CreatorResponse;
import com.melsario.kingdom.response.DefaultResponse;
import com.melsario.loading.LoadingListener;
import com.google.android.material.snackbar.Snackbar;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.Arrays;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class SignUpActivity extends BaseAuthActivity implements LoadingListener, ISignUpView, ICreateUserView {

    @BindView(R.id.email)
    EditText edtEmail;
    @BindView(R.id.password)
    EditText edtPassword;

    @BindView(R.id.btn_sign_up)
    Button btnSignUp;

    /**
     * Each stream maps every text change to whether the field has a value; validate subscribes to
     * both without acting on the values.
     */
    Observable<Boolean> emailObservable;
    Observable<Boolean> passwordObservable;

    @BindString(R.string.msg_email)
    String errorMessageEmail;

    Unbinder unbinder;
    /**
     * Set in onFacebookAuthSuccess and read in onCreateUserSuccess, so createUser has to run after
     * it is assigned.
     */
    MelnevexAuthenModel mMelnevexAuthen;

    @Inject
    IAuthPresenter presenter;

    Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        unbinder = ButterKnife.bind(this);
        UAMPApplication.getAppContext().getDI().inject(this);
        // Setting the password variation starts the field hidden, which the touch listener detects
        // by comparing against PasswordTransformationMethod's shared instance.
        edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        emailObservable = RxTextView.textChanges(edtEmail)
                .map(AuthValidator::hasValue);

        passwordObservable = RxTextView.textChanges(edtPassword)
                .map(AuthValidator::hasValue);

        presenter.attachView(this, this);
        mProgressDialog = LoadingDialog.newInstance(this);

        // validate runs after ButterKnife.bind, and RxView.clicks sets its own click listener on
        // btnSignUp, replacing the one the binding installed; a tap therefore reaches signUp only
        // through combineHandleError.
        validate();

        edtPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, since the array
                // order is left, top, right, bottom.
                final int DRAWABLE_RIGHT = 2;
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // A release counts as a tap on the eye icon when its X lies within the icon's
                    // width of the field's right edge; for example, with getRight 1000 and a 48 px
                    // icon, any X from 952 upward toggles.
                    if (motionEvent.getRawX() >= edtPassword.getRight() - edtPassword.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()) {
                        // The identity check works because getInstance returns one shared object;
                        // any other state is treated as visible and switched back to hidden, with
                        // the icon changed to match.
                        if (edtPassword.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                            edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            edtPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.ic_eye_filled_white, 0);
                        } else {
                            edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            edtPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_eye_filled,0);
                        }
                        // Consuming the release keeps the EditText from also handling it as a tap
                        // on the text; touches elsewhere return false and behave as usual.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        SimpleTracker.startActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Utility.hideSoftKeyboard(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to the inherited callbackManager, which is how the Facebook login started
        // in registerWithFacebook reports back.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    void onFacebookCallbackSuccess(String accessToken) {
        showLoading();
        // The loading dialog stays open until onFacebookAuthSuccess or onFacebookAuthError
        // dismisses it.
        presenter.loginFacebook(accessToken, Utility.getUUID(this));
    }

    @Override
    public void onFacebookAuthSuccess(Token token, MelnevexAuthenModel melnevexAuthenModel) {
        dismissLoading();
        mMelnevexAuthen = melnevexAuthenModel;
        // A new user goes straight to LoginSuccessActivity with the tokens and numeric id;
        // otherwise createUser is called, and its callback reads the mMelnevexAuthen saved just
        // above.
        if (melnevexAuthenModel.isNewUser) {
            startActivity(LoginSuccessActivity.getStartIntent(this,
                    melnevexAuthenModel.credential.accessToken,
                    melnevexAuthenModel.credential.refreshToken,
                    melnevexAuthenModel.melnevexNumericId));
        } else {
            presenter.createUser(melnevexAuthenModel.credential.accessToken,
                    melnevexAuthenModel.credential.refreshToken);
        }
    }

    @Override
    public void onFacebookAuthError(String message) {
        dismissLoading();
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(new
                ContextThemeWrapper(this, R.style.AlertDialog));

        alertBuilder.setTitle(getString(R.string.error_log_in_right_now))
                .setPositiveButton(getString(R.string.action_try_again), (dialog, which) -> {});
        alertBuilder
                .setCancelable(true)
                .create()
                .show();
    }

    @Override
    void onFacebookCallbackError() {

    }

    @Override
    public void onSuccess(DefaultResponse defaultResponse) {
        dismissLoading();
        // The confirmation screen receives the email as it is in the field now, read again at
        // callback time.
        startActivity(ConfirmEmailActivity.getStartIntent(this, edtEmail.getText().toString()));
    }

    @Override
    public void onCreateUserSuccess(CreatorResponse creatorResponse) {
        // Saves the Facebook credential together with the creator id, name and username from
        // createUser, then routes on the isNewUser flag stored earlier.
        setUserPreference(
                mMelnevexAuthen.credential.accessToken,
                mMelnevexAuthen.credential.refreshToken,
                mMelnevexAuthen.melnevexNumericId,
                creatorResponse.id,
                creatorResponse.name,
                creatorResponse.username);

        if (mMelnevexAuthen.isNewUser) {
            changeToCreateProfileScreen();
        } else {
            changeToHomeScreen();
        }
    }

    @Override
    public void onCreateUserError() {
        Toast.makeText(this, getString(R.string.auth_error_create_user), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure() {
        dismissLoading();
        handleErrorMessage(getString(R.string.error_email_has_already), getString(R.string.error_email_has_already_detail));
    }

    @Override
    public void onError() {
        dismissLoading();
        Snackbar.make(findViewById(R.id.layout_container),
                getString(R.string.error_sign_up_right_now), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showLoading() {
        mProgressDialog.show();
    }

    @Override
    public void dismissLoading() {
        // Dismisses only when LoadingDialog.isViewAttached approves; most callbacks call this
        // whether or not showLoading ran first.
        if (LoadingDialog.isViewAttached(this, mProgressDialog)) {
            mProgressDialog.dismiss();
        }
    }

    @OnClick(R.id.btn_close)
    void clickClose() {
        finish();
    }

    @OnClick(R.id.btn_facebook)
    void registerWithFacebook() {
        sendClickEvent("Connect with Facebook");
        // When isLoggedIn reports a session, it is logged out first, so each tap starts a new
        // login with the permissions in Constants.REQUEST_PERMISSIONS.
        if (isLoggedIn()) {
            LoginManager.getInstance().logOut();
        }
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(Constants.REQUEST_PERMISSIONS));
    }

    @OnClick(R.id.btn_sign_up)
    void signUp() {
        // The dialog opens before the presenter call, and onSuccess, onFailure or onError closes
        // it.
        showLoading();
        sendClickEvent("Sign Up");
        presenter.signUp(edtEmail.getText().toString(), edtPassword.getText().toString(), Utility.getUUID(this));
    }

    @OnClick(R.id.tv_login)
    void login() {
        sendClickEvent("Log In");
        Utility.changeScreen(this, new Intent(this, LoginActivity.class), false);
    }

    private void sendClickEvent(String s) {
        SimpleTracker.sendEvent(this, "Sign Up", "Click", s, 0L);
    }

    private void validate() {
        emailObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe();

        passwordObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe();

        RxView.clicks(btnSignUp)
                .observeOn(AndroidSchedulers.mainThread())
                .map(aVoid -> combineHandleError(isEmailValid(), isPassNotEmpty()))
                .subscribe(aBoolean -> {
                    if (aBoolean) signUp();
                });
    }

    private boolean isEmailValid() {
        return AuthValidator.isEmailValid(edtEmail.getText());
    }

    private boolean isPassNotEmpty() {
        // Calls AuthValidator.hasValueWithMinLimit; when it fails, combineHandleError shows the
        // password-minimum dialog.
        return AuthValidator.hasValueWithMinLimit(edtPassword.getText());
    }

    public boolean combineHandleError(boolean isEmailValid, boolean isPassNotEmpty) {
        boolean responseValue = false;
        // Email is checked first, so if both inputs are bad only the email dialog appears.
        // Example: a valid email with a failing password skips this branch, shows the
        // minimum-password alert and returns false.
        if (!isEmailValid) {
            handleErrorMessage(getString(R.string.error_incorrect_title, errorMessageEmail), getString(R.string.error_incorrect_description, errorMessageEmail));
        } else if (!isPassNotEmpty) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(new
                    ContextThemeWrapper(this, R.style.AlertDialog));

            alertBuilder.setTitle(getString(R.string.error_password_minimum))
                    .setPositiveButton(getString(R.string.action_try_again), (dialog, which) -> {});
            alertBuilder
                    .setCancelable(true)
                    .create()
                    .show();
        }
        return (isEmailValid && isPassNotEmpty);
    }

    /**
     * Shared dialog for titled errors: s is the title and s1 the message, and the single button
     * closes the dialog without further action.
     */
    private void handleErrorMessage(String s, String s1) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(new
                ContextThemeWrapper(this, R.style.AlertDialog));
        alertBuilder.setTitle(s)
                .setMessage(s1)
                .setPositiveButton(getString(R.string.action_try_again), (dialog, which) -> {});
        alertBuilder
                .setCancelable(true)
                .create()
                .show();
    }
}
