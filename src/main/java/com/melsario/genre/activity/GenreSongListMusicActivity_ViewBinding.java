/*
 * Binds the container and toolbar of GenreSongListMusicActivity after the base player activity's
 * own bindings. unbind clears these two fields first and then hands off to the superclass.
 */
package com.melsario.genre.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.melsario.R;
import com.melsario.activities.BasePlayerActivity_ViewBinding;

public class GenreSongListMusicActivity_ViewBinding extends BasePlayerActivity_ViewBinding {
  private GenreSongListMusicActivity target;

  public GenreSongListMusicActivity_ViewBinding(GenreSongListMusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GenreSongListMusicActivity_ViewBinding(GenreSongListMusicActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    GenreSongListMusicActivity target = this.target;
    // A second unbind throws before touching any field, and the superclass unbind runs only after
    // this class's fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mToolbar = null;

    super.unbind();
  }
}
