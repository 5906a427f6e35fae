/*
 * Callbacks for a public following-list fetch: Following entries on success, or a failure signal.
 */
package com.melsario.follow.view;

import com.melsario.kingdom.model.Following;

import java.util.ArrayList;

public interface IPublicFollowing {
    void onGetPublicFollowingSuccess(ArrayList<Following> data);

    void onGetPublicFollowingFail();
}
