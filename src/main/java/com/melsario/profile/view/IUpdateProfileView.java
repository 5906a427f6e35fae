/*
 * Callbacks reporting a profile update's FavoriteResponse result, or its failure.
 */
package com.melsario.profile.view;

import com.melsario.kingdom.response.FavoriteResponse;

public interface IUpdateProfileView {
    void onUpdateSuccess(FavoriteResponse data);

    void onUpdateFail();
}
