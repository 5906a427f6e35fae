/*
 * Callback contract that receives a fetched Home on success, or the Throwable on failure.
 */
package com.melsario.discover.view;

import com.melsario.kingdom.model.Home;

public interface IDiscoverView {

    void onFetchSuccess(Home home);

    void onFetchError(Throwable throwable);
}
