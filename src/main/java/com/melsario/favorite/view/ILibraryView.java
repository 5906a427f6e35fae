/*
 * Receives a loaded UserProfile, or a failure without details; unlike its neighbours it does not
 * extend IFavoriteUserView.
 */
package com.melsario.favorite.view;

import com.melsario.kingdom.model.UserProfile;

public interface ILibraryView {
    void onLibraryLoaded(UserProfile data);

    void onLibraryLoadedFailure();
}
