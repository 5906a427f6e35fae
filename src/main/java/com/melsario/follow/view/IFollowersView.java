/*
 * Callbacks for a followers fetch: the follower list on success, or a failure without details.
 */
package com.melsario.follow.view;

import com.melsario.kingdom.model.Follower;

import java.util.ArrayList;

public interface IFollowersView {
    void onGetFollowersSuccess(ArrayList<Follower> data);

    void onGetFollowersFail();
}
