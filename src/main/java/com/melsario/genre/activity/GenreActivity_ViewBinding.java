/*
 * Assigns GenreActivity's eight bound view fields from the activity's view tree and clears them on
 * unbind. The one-argument constructor searches from the window's decor view, so it must run after
 * setContentView has installed the layout. Each lookup uses Utils.findRequiredView or
 * findRequiredViewAsType, which throw if an id is absent or the view has another type.
 */
package com.melsario.genre.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsario.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class GenreActivity_ViewBinding implements Unbinder {
  private GenreActivity target;

  public GenreActivity_ViewBinding(GenreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GenreActivity_ViewBinding(GenreActivity target, View source) {
    this.target = target;

    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBar'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'mImageBackground'", ImageView.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mTextGenreName = Utils.findRequiredViewAsType(source, R.id.text_genre_name, "field 'mTextGenreName'", TextView.class);
    target.mTextDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'mTextDescription'", TextView.class);
    target.mImageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'mImageCover'", ImageView.class);
    // mContainer is a plain View, so no type check is done for it.
    target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
  }

  @Override
  public void unbind() {
    GenreActivity target = this.target;
    // The first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBar = null;
    target.mToolbar = null;
    target.mImageBackground = null;
    target.mCollapsingToolbar = null;
    target.mTextGenreName = null;
    target.mTextDescription = null;
    target.mImageCover = null;
    target.mContainer = null;
  }
}
