/*
 * Callbacks for a following-list load: the list on success, nothing on failure.
 */
package com.melsario.profile.view;

import com.melsario.kingdom.model.Following;

import java.util.ArrayList;

public interface IFollowingView {
    void onGetFollowingSuccess(ArrayList<Following> payload);
    void onGetFollowingFail();
}
