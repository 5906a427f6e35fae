/*
 * Holds the access token, refresh token and numeric id passed in its start intent. Each tap on
 * Continue asks the injected auth presenter to create the user with the two tokens. On success it
 * saves those three values with the id, name and username from the response, then always opens
 * profile creation. On failure it shows a toast and waits for another tap. onCreate needs the
 * extras written by getStartIntent.
 */
package com.melsario.auth.components;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.example.android.uamp.UAMPApplication;
import com.melsario.R;
import com.melsario.SimpleTracker;
import com.melsario.auth.presenter.IAuthPresenter;
import com.melsario.auth.view.ICreateUserView;
import com.melsario.kingdom.response.CreatorResponse;

import javax.inject.Inject;

/**
 * Welcome screen for a new user after the first log-in. Continuing creates the user, stores the
 * credentials and opens profile creation.
 */
public class LoginSuccessActivity extends BaseAuthActivity implements ICreateUserView {
  /**
   * getStartIntent writes these three keys and onCreate reads them; changing only one side leaves
   * the matching field null.
   */
  public static final String BUNDLE_ACCESS_TOKEN = "login_success:access_token";
  public static final String BUNDLE_REFRESH_TOKEN = "login_success:refresh_token";
  public static final String BUNDLE_MELNEVEX_NUMERIC_ID = "login_success:melnevex_numeric_id";

  @Inject IAuthPresenter mPresenter;

  Button mButtonContinue;

  String mAccessToken;
  String mRefreshToken;
  String mMelnevexNumericId;

  public static Intent getStartIntent(Context context, String accessToken, String refreshToken,
      String melnevexNumericId) {
    Intent starter = new Intent(context, LoginSuccessActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString(BUNDLE_ACCESS_TOKEN, accessToken);
    bundle.putString(BUNDLE_REFRESH_TOKEN, refreshToken);
    bundle.putString(BUNDLE_MELNEVEX_NUMERIC_ID, melnevexNumericId);
    starter.putExtras(bundle);
    return starter;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login_success);
    mButtonContinue = findViewById(R.id.btn_continue);
    // Must come before attachView below.
    UAMPApplication.getAppContext().getDI().inject(this);

    Bundle bundle = getIntent().getExtras();
    // A missing key gives null, which is passed on unchanged to createUser and setUserPreference.
    mAccessToken = bundle.getString(BUNDLE_ACCESS_TOKEN);
    mRefreshToken = bundle.getString(BUNDLE_REFRESH_TOKEN);
    mMelnevexNumericId = bundle.getString(BUNDLE_MELNEVEX_NUMERIC_ID);

    // Attached only as a create-user view, unlike LoginActivity, which also attaches as a log-in
    // view.
    mPresenter.attachView(this);
    // A tap after a failed attempt simply tries again.
    mButtonContinue.setOnClickListener(v -> mPresenter.createUser(mAccessToken, mRefreshToken));
  }

  @Override protected void onStart() {
    super.onStart();
    SimpleTracker.startActivity(this);
  }

  @Override public void onCreateUserSuccess(CreatorResponse response) {
    // The numeric id is never part of the request; it is only saved here.
    setUserPreference(mAccessToken, mRefreshToken, mMelnevexNumericId,
        response.id, response.name, response.username);
    changeToCreateProfileScreen();
  }

  @Override public void onCreateUserError() {
    // The token fields stay as they were, so the next tap resends the same values.
    Toast.makeText(this, getString(R.string.auth_error_create_user), Toast.LENGTH_SHORT).show();
  }

  @Override void onFacebookCallbackSuccess(String accessToken) {

  }

  @Override void onFacebookCallbackError() {

  }
}
