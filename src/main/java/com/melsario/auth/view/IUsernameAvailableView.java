/*
 * Two argument-less callbacks telling whether a requested username is free or taken.
 */
package com.melsario.auth.view;

public interface IUsernameAvailableView {
    void onUsernameAvailable();
    void onUsernameNotAvailable();
}
