/*
 * Contract for the authentication presenter: request methods that start network calls, and
 * attachView overloads that register the views receiving their results.
 */
package com.melsario.auth.presenter;

import com.melsario.auth.view.ICreateUserView;
import com.melsario.auth.view.IForgotView;
import com.melsario.auth.view.ILoginView;
import com.melsario.auth.view.ISignUpView;
import com.melsario.auth.view.ISuggestFriendView;
import com.melsario.auth.view.IVerifyEmailView;

public interface IAuthPresenter {

    /**
     * In AuthPresenter, login, loginFacebook, signUp, resendEmail and forgotPassword send auth as
     * given, while createUser, getSuggestFriends and logout add a "Bearer " prefix to it.
     */
    void login(String email, String password, String auth);

    void loginFacebook(String accessToken, String auth);

    void signUp(String email, String password, String auth);

    void resendEmail(String email, String auth);

    void createUser(String auth, String userToken);

    void forgotPassword(String email, String auth);

    void attachView(ILoginView loginView, ICreateUserView createUserView);

    void attachView(ISignUpView signUpView, ICreateUserView createUserView);

    void attachView(IVerifyEmailView verifyEmailView);

    void attachView(IForgotView forgotView);

    void attachView(ICreateUserView createUserView);

    /**
     * The no-argument overload registers nothing in AuthPresenter.
     */
    void attachView();

    void attachView(ISuggestFriendView iSuggestFriendView);

    void getSuggestFriends(String auth, String userToken);

    void logout(String auth, String userToken, String deviceId, String pushtoken);
}
