/*
 * Runs the app's authentication network calls (email and Facebook login, sign-up, verification
 * email resend, password reset, user creation, logout and friend suggestions) through an injected
 * AuthGateway, and hands each outcome to a view callback. Every call is enqueued asynchronously
 * with Retrofit, so each method returns at once and its result arrives later in onResponse or
 * onFailure. The attachView overloads store views in fields, and each callback reads the matching
 * field when its response comes in, so the right view must be attached before then. Login
 * responses arrive as a raw body and are parsed with Gson into LoginResponse; the other calls get
 * typed bodies from the gateway.
 */
package com.melsario.auth.presenter;

import com.melsario.auth.view.IAuthView;
import com.melsario.auth.view.ICreateUserView;
import com.melsario.auth.view.IForgotView;
import com.melsario.auth.view.ILoginView;
import com.melsario.auth.view.ISignUpView;
import com.melsario.auth.view.ISuggestFriendView;
import com.melsario.auth.view.IVerifyEmailView;
import com.melsario.kingdom.gateway.AuthGateway;
import com.melsario.kingdom.model.FacebookToken;
import com.melsario.kingdom.request.AuthRequest;
import com.melsario.kingdom.response.CreatorResponse;
import com.melsario.kingdom.response.DefaultResponse;
import com.melsario.kingdom.response.LoginResponse;
import com.melsario.kingdom.response.SuggestFriendsResponse;
import com.google.gson.Gson;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;

public class AuthPresenter implements IAuthPresenter {

    /**
     * Assigned after construction by AuthPresenter_MembersInjector.injectGateway; it is
     * package-private so that class, in the same package, can write it directly.
     */
    @Inject
    AuthGateway gateway;
    /**
     * The view fields are written only by attachView overloads and read inside request callbacks;
     * nothing here clears them, so a view stays referenced until another attach replaces it.
     */
    private ISignUpView signUpView;
    private IVerifyEmailView verifyEmailView;
    private IForgotView forgotView;
    private ICreateUserView createUserView;
    private ISuggestFriendView iSuggestFriendView;
    /**
     * Target of the Facebook callbacks, picked from loginView and signUpView at the start of each
     * loginFacebook call.
     */
    private IAuthView view;
    private ILoginView loginView;

    @Inject
    public AuthPresenter() {
    }

    @Override
    public void login(String email, String password, final String authorization) {
        // The third argument is empty here while signUp puts the email there; every AuthRequest
        // built in this class uses the "android" platform tag.
        AuthRequest authRequest = new AuthRequest(email, password, "", "android");
        // The authorization string goes to the gateway unchanged, unlike createUser, logout and
        // getSuggestFriends, which add a "Bearer " prefix themselves.
        Call<ResponseBody> loginRequest = this.gateway.login(authRequest, authorization);
        loginRequest.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // string() consumes the response body, so it can be read only once; Gson
                        // then maps the JSON onto LoginResponse by field name.
                        LoginResponse loginResponse = new Gson().fromJson(response.body().string(), LoginResponse.class);
                        loginView.loginSuccess(loginResponse.token, loginResponse.melnevex);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // The error body is parsed into the same LoginResponse type, and only its
                        // message field reaches loginFailed.
                        LoginResponse loginResponse = new Gson().fromJson(response.errorBody().string(), LoginResponse.class);
                        loginView.loginFailed(loginResponse.message);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures such as a lost connection or a timeout reach the same
                // loginFailed callback as a rejected login, carrying the exception's message.
                loginView.loginFailed(t.getMessage());
            }
        });
    }

    /**
     * Observable.just emits loginView and then signUpView synchronously, so view is set before the
     * request is enqueued. If both are attached, signUpView comes last and wins. If neither is
     * attached, view keeps its value from an earlier call.
     */
    @Override
    public void loginFacebook(String accessToken, final String authorization) {
        // Whichever of the login or sign-up views is attached receives the Facebook result
        Observable.just(loginView, signUpView)
                .filter(view -> view != null)
                .subscribe(view -> {
                    // Each non-null emission overwrites the field, which is why the later
                    // signUpView takes precedence.
                    this.view = view;
                });
        FacebookToken facebookToken = new FacebookToken(accessToken, "android");
        Call<ResponseBody> loginRequest = this.gateway.loginFacebook(facebookToken, authorization);
        loginRequest.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        LoginResponse loginResponse = new Gson().fromJson(response.body().string(), LoginResponse.class);
                        view.onFacebookAuthSuccess(loginResponse.token, loginResponse.melnevex);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Unlike login, the error body is not parsed; response.message() is the HTTP
                    // status reason text.
                    view.onFacebookAuthError(response.message());
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure uses the same error callback, passing the exception's
                // message.
                view.onFacebookAuthError(t.getMessage());
            }
        });
    }

    @Override
    public void signUp(String email, String password, final String authorization) {
        // The email fills both the first and third AuthRequest arguments, where login and the
        // email-only requests pass an empty string in the third.
        AuthRequest authRequest = new AuthRequest(email, password, email, "android");
        Call<DefaultResponse> signUpRequest = this.gateway.signUp(authRequest, authorization);
        signUpRequest.enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                // The outcomes map to separate callbacks: onSuccess with the body for a 2xx
                // status, onFailure for other statuses, and onError for transport failures.
                if (response.isSuccessful()) {
                    signUpView.onSuccess(response.body());
                } else {
                    signUpView.onFailure();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                signUpView.onError();
            }
        });
    }

    @Override
    public void resendEmail(String email, String authorization) {
        AuthRequest authRequest = new AuthRequest(email, "", "", "android");
        Call<DefaultResponse> resendEmailRequest = this.gateway.resendEmail(authRequest, authorization);
        resendEmailRequest.enqueue(new retrofit2.Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, retrofit2.Response<DefaultResponse> response) {
                // A null body, such as on a non-2xx status, is reported as a failure.
                if (response.body() != null) {
                    // Even when a body is present, the server's success flag decides the outcome,
                    // so a response with success false goes to onFailure.
                    if (response.body().success) {
                        verifyEmailView.onSuccess(response.body());
                    } else {
                        verifyEmailView.onFailure();
                    }
                } else {
                    verifyEmailView.onFailure();
                }

            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                // Transport failures go to onError, kept apart from onFailure, which covers
                // answers from the server.
                verifyEmailView.onError();
            }
        });
    }

    @Override
    public void createUser(String authorization, String userToken) {
        // Callers pass bare tokens, and both get the same prefix: authorization "abc" is sent as
        // "Bearer abc".
        String bearer = "Bearer " + authorization;
        String token = "Bearer " + userToken;
        Call<CreatorResponse> createUserRequest = this.gateway.createUser(bearer, token);
        createUserRequest.enqueue(new Callback<CreatorResponse>() {
            @Override
            public void onResponse(Call<CreatorResponse> call, retrofit2.Response<CreatorResponse> response) {
                // An unsuccessful HTTP status and transport failures both reach
                // onCreateUserError.
                if (response.isSuccessful()) {
                    createUserView.onCreateUserSuccess(response.body());
                } else {
                    createUserView.onCreateUserError();
                }
            }

            @Override
            public void onFailure(Call<CreatorResponse> call, Throwable t) {
                createUserView.onCreateUserError();
            }
        });
    }

    @Override
    public void forgotPassword(String email, String authorization) {
        AuthRequest authRequest = new AuthRequest(email, "", "", "android");
        Call<DefaultResponse> forgotPasswordRequest = this.gateway.forgotPassword(authRequest, authorization);
        forgotPasswordRequest.enqueue(new retrofit2.Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, retrofit2.Response<DefaultResponse> response) {
                if (response.body() != null) {
                    // As in resendEmail, the body's success flag chooses between onSuccess and
                    // onFailure.
                    if (response.body().success) {
                        forgotView.onSuccess(response.body());

                    } else {
                        forgotView.onFailure();
                    }
                } else {
                    // As in resendEmail, a missing body is reported as a failure.
                    forgotView.onFailure();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                // Transport failures go to onError rather than onFailure.
                forgotView.onError();
            }
        });
    }

    /**
     * The request is fired and its outcome ignored: both callbacks are empty, so no view is told
     * the result and none needs to be attached.
     */
    @Override
    public void logout(String authorization, String userToken, String deviceId, String pushToken) {
        String bearer = "Bearer " + authorization;
        String token = "Bearer " + userToken;
        // deviceId and pushToken are passed through without a prefix, after the two Bearer values.
        Call<ResponseBody> logout = this.gateway.logout(bearer, token, deviceId, pushToken);
        logout.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @Override
    public void getSuggestFriends(String authorization, String userToken) {
        String bearer = "Bearer " + authorization;
        String token = "Bearer " + userToken;
        Call<SuggestFriendsResponse> suggestFriends = gateway.getSuggestFriends(bearer, token);
        suggestFriends.enqueue(new Callback<SuggestFriendsResponse>() {
            @Override
            public void onResponse(Call<SuggestFriendsResponse> call, Response<SuggestFriendsResponse> response) {
                // Three cases end in onGetSuggestFriendFail: no body, a non-2xx status, or a body
                // whose data is null. Only a 2xx status with non-null data reaches the success
                // callback.
                if (response.body() != null) {
                    if (response.isSuccessful() && response.body().data != null) {
                        iSuggestFriendView.onGetSuggestFriendSuccess(response.body().data);
                    } else {
                        iSuggestFriendView.onGetSuggestFriendFail();
                    }
                } else {
                    iSuggestFriendView.onGetSuggestFriendFail();
                }
            }

            @Override
            public void onFailure(Call<SuggestFriendsResponse> call, Throwable t) {
                // Transport failures share the fail callback used for the server-side cases above.
                iSuggestFriendView.onGetSuggestFriendFail();
            }
        });
    }


    /**
     * createUserView is also set by the sign-up and single-view overloads, so the most recent
     * attach decides which view createUser reports to.
     */
    @Override
    public void attachView(ILoginView loginView, ICreateUserView createUserView) {
        this.loginView = loginView;
        this.createUserView = createUserView;
    }

    /**
     * This does not clear loginView, so once both have been attached, loginFacebook reports to the
     * sign-up view.
     */
    @Override
    public void attachView(ISignUpView signUpView, ICreateUserView createUserView) {
        this.signUpView = signUpView;
        this.createUserView = createUserView;

    }

    @Override
    public void attachView(IVerifyEmailView verifyEmailView) {
        this.verifyEmailView = verifyEmailView;

    }

    @Override
    public void attachView(IForgotView forgotView) {
        this.forgotView = forgotView;
    }

    @Override
    public void attachView(ICreateUserView createUserView) {
        this.createUserView = createUserView;
    }

    /**
     * Stores nothing and leaves the presenter's state unchanged.
     */
    @Override
    public void attachView() {

    }

    @Override
    public void attachView(ISuggestFriendView iSuggestFriendView) {
        this.iSuggestFriendView = iSuggestFriendView;
    }


}
