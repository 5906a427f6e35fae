/*
 * Contract for the discover presenter: attach a view, then call fetch to load that view's data.
 */
package com.melsario.discover.presenter;

import com.melsario.discover.view.IDiscoverView;

public interface IDiscoverPresenter {

    void fetch();

    void attachView(IDiscoverView view);
}
