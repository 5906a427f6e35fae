/*
 * Reports a request outcome: a DefaultResponse on success, otherwise onError or onFailure without
 * details.
 */
package com.melsario.auth.view;

import com.melsario.kingdom.response.DefaultResponse;

public interface IForgotView {
    void onSuccess(DefaultResponse defaultResponse);
    void onError();
    void onFailure();
}
