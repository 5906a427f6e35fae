/*
 * Sign-up results plus the inherited Facebook callbacks; its own three methods mirror IForgotView
 * and IVerifyEmailView.
 */
package com.melsario.auth.view;

import com.melsario.kingdom.response.DefaultResponse;

public interface ISignUpView extends IAuthView {
    void onSuccess(DefaultResponse defaultResponse);
    void onError();
    void onFailure();
}
