/*
 * Shows the "check your email" screen after a password reset request, using the address passed in
 * the start intent. getStartIntent puts the email into the extras. onCreate binds the views,
 * injects the presenter and shows the description with that email highlighted. The three clickable
 * texts resend the request through the presenter, close the screen, or switch to email login. A
 * resend's outcome arrives through the IForgotView overrides and is shown as a short toast.
 */
package com.melsario.auth.components;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.android.uamp.UAMPApplication;
import com.melsario.R;
import com.melsario.SimpleTracker;
import com.melsario.Utility;
import com.melsario.auth.presenter.IAuthPresenter;
import com.melsario.auth.view.IForgotView;
import com.melsario.kingdom.response.DefaultResponse;

import javax.inject.Inject;

public class ResetPasswordActivity extends BaseAuthActivity implements IForgotView {
    /**
     * Extras key used both by getStartIntent when writing and by onCreate and hasExtras when
     * reading, so the email only arrives if all three agree on it.
     */
    public static final String BUNDLE_EMAIL = "reset_password:email";
    @Inject
    IAuthPresenter mPresenter;
    Unbinder mUnbinder;
    @BindView(R.id.app_toolbar) Toolbar mToolbar;
    @BindView(R.id.text_description) TextView mTextDescription;

    String mEmail;

    /**
     * A null email makes hasExtras false on arrival, so mEmail stays null and the description
     * keeps its layout text.
     */
    public static Intent getStartIntent(Context context, String email) {
        Intent starter = new Intent(context, ResetPasswordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_EMAIL, email);
        starter.putExtras(bundle);
        return starter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // Binding must come before setSupportActionBar and the text update, because both use the
        // bound mToolbar and mTextDescription; the returned Unbinder is released in onDestroy.
        mUnbinder = ButterKnife.bind(this);
        UAMPApplication.getAppContext().getDI().inject(this);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_close_outlined);
        mToolbar.setNavigationOnClickListener(v -> finish());
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Bundle bundle = getIntent().getExtras();
        if (hasExtras(bundle)) {
            mEmail = bundle.getString(BUNDLE_EMAIL);
            // The email is wrapped in a font tag, substituted into the msg_reset_password format
            // string, and the result is parsed as HTML, so only the address takes the lighter
            // colour.
            mTextDescription.setText(Html.fromHtml(getString(R.string.msg_reset_password, "<font color=\"#F0F1F2\">" + mEmail + "</font>")));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private boolean hasExtras(Bundle bundle) {
        return bundle != null && bundle.getString(BUNDLE_EMAIL) != null;
    }

    /**
     * Attaches this activity to the presenter before every request, so the presenter has a view
     * for the onSuccess, onFailure and onError overrides below; the device UUID from Utility is
     * sent along with the stored email.
     */
    @OnClick(R.id.text_resend_email) void resendEmail() {
        mPresenter.attachView(this);
        mPresenter.forgotPassword(mEmail, Utility.getUUID(this));
    }

    @OnClick(R.id.text_change_email_address) void changeEmailAddress() {
        finish();
    }

    @OnClick(R.id.text_try_logging_in) void logIn() {
        changeToLoginWithEmail(mEmail);
    }

    private void sendClickEvent(String label) {
        SimpleTracker.sendEvent(this, "Sign Up", "Click", label, 0L);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SimpleTracker.startActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    void onFacebookCallbackSuccess(String accessToken) {

    }

    @Override
    void onFacebookCallbackError() {

    }

    @Override
    public void onSuccess(DefaultResponse defaultResponse) {
        Toast.makeText(this, getString(R.string.msg_reset_password_has_been_sent), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure() {
        Toast.makeText(this, getString(R.string.error_reset_password), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError() {
        Toast.makeText(this, getString(R.string.error_reset_password), Toast.LENGTH_SHORT).show();
    }
}
