/*
 * Callbacks for a Facebook sign-in: a token and auth model on success, or an error message.
 */
package com.melsario.auth.view;

import com.melsario.kingdom.model.MelnevexAuthenModel;
import com.melsario.kingdom.model.Token;

public interface IAuthView {
    void onFacebookAuthSuccess(Token token, MelnevexAuthenModel model);
    void onFacebookAuthError(String error);
}
