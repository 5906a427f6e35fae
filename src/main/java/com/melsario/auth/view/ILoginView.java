/*
 * Adds login callbacks to the Facebook ones inherited from IAuthView, so implementers handle both
 * sign-in paths.
 */
package com.melsario.auth.view;

import com.melsario.kingdom.model.MelnevexAuthenModel;
import com.melsario.kingdom.model.Token;

public interface ILoginView extends IAuthView {
    void loginSuccess(Token token, MelnevexAuthenModel model);
    void loginFailed(String error);
}
