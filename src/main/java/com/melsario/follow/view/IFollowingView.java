/*
 * Callbacks for a following-list fetch, returning Following entries or a bare failure signal.
 */
package com.melsario.follow.view;

import com.melsario.kingdom.model.Following;

import java.util.ArrayList;

public interface IFollowingView {
    void onGetFollowingSuccess(ArrayList<Following> data);

    void onGetFollowingFail();
}
