/*
 * ButterKnife binding for AddSongToPlaylistFragment. It looks up the not-found ViewStub under the
 * fragment's root view, and unbind clears that field once.
 */
package com.melsario.playlist.components;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsario.R;

public class AddSongToPlaylistFragment_ViewBinding implements Unbinder {
  private AddSongToPlaylistFragment target;

  @UiThread
  public AddSongToPlaylistFragment_ViewBinding(AddSongToPlaylistFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a ViewStub.
    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.view_search_not_found, "field 'mViewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    AddSongToPlaylistFragment target = this.target;
    // A repeated unbind throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewStub = null;
  }
}
