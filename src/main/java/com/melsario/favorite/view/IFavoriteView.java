/*
 * Callbacks for a Favorite result, with failure and not-connected reported as separate cases.
 */
package com.melsario.favorite.view;

import com.melsario.kingdom.model.Favorite;

public interface IFavoriteView extends IFavoriteUserView {

    void onFavoriteLoaded(Favorite data);

    void onFavoriteFailure();

    void onFavoriteNotConnect();
}
