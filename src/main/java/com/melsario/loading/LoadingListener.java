/*
 * Pair of calls a screen implements to show a loading indicator and later hide it.
 */
package com.melsario.loading;

public interface LoadingListener {
    void showLoading();

    void dismissLoading();
}
