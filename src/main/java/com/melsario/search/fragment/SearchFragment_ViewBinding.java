/*
 * Connects SearchFragment's annotated view fields to views in its inflated layout and clears them
 * again. The constructor looks up each id in the source view and checks its type, and unbind sets
 * every field back to null.
 */
package com.melsario.search.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsario.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has a
    // different type.
    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.view_search_not_found, "field 'mViewStub'", ViewStub.class);
    target.viewTrack = Utils.findRequiredViewAsType(source, R.id.search_track, "field 'viewTrack'", FrameLayout.class);
    target.viewArtist = Utils.findRequiredViewAsType(source, R.id.search_artist, "field 'viewArtist'", FrameLayout.class);
    target.viewAlbum = Utils.findRequiredViewAsType(source, R.id.search_album, "field 'viewAlbum'", FrameLayout.class);
    target.viewPlaylist = Utils.findRequiredViewAsType(source, R.id.search_playlist, "field 'viewPlaylist'", FrameLayout.class);
    target.viewCreatorPlaylist = Utils.findRequiredViewAsType(source, R.id.search_creator_playlist, "field 'viewCreatorPlaylist'", FrameLayout.class);
    target.viewUserProfile = Utils.findRequiredViewAsType(source, R.id.search_user_profile, "field 'viewUserProfile'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // The target is cleared first, so any later unbind call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewStub = null;
    target.viewTrack = null;
    target.viewArtist = null;
    target.viewAlbum = null;
    target.viewPlaylist = null;
    target.viewCreatorPlaylist = null;
    target.viewUserProfile = null;
  }
}
