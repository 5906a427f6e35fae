/*
 * Email verification outcome: a DefaultResponse on success, otherwise onError or onFailure.
 */
package com.melsario.auth.view;

import com.melsario.kingdom.response.DefaultResponse;

public interface IVerifyEmailView {
    void onSuccess(DefaultResponse defaultResponse);
    void onError();
    void onFailure();
}
