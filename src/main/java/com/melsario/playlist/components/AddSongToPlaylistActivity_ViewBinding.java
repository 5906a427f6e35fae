/*
 * ButterKnife binding for AddSongToPlaylistActivity. The constructor looks up the toolbar, search
 * view and container under a root view and loads the search hint string. unbind clears the view
 * fields and may run only once.
 */
package com.melsario.playlist.components;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsario.R;

public class AddSongToPlaylistActivity_ViewBinding implements Unbinder {
  private AddSongToPlaylistActivity target;

  @UiThread
  public AddSongToPlaylistActivity_ViewBinding(AddSongToPlaylistActivity target) {
    // With no root given, the window's decor view is used, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSongToPlaylistActivity_ViewBinding(AddSongToPlaylistActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing from the layout or, for typed lookups, is of
    // the wrong class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
    target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");

    Resources res = source.getContext().getResources();
    target.mSearchHintMessage = res.getString(R.string.msg_search_hint);
  }

  @Override
  public void unbind() {
    AddSongToPlaylistActivity target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are nulled. mSearchHintMessage keeps its value.
    target.mToolbar = null;
    target.mSearchView = null;
    target.mContainer = null;
  }
}
