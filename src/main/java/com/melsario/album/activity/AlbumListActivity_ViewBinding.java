/*
 * Binds AlbumListActivity's view fields and resources, and clears them again. The one-argument
 * constructor looks in the window's decor view. The two-argument constructor finds each ID in the
 * given root and casts the view, so a missing or wrong-typed view fails at bind time. Drawables
 * and strings are read once from the source's context. unbind nulls the view fields and the stored
 * target, so it succeeds only once.
 */
package com.melsario.album.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsario.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class AlbumListActivity_ViewBinding implements Unbinder {
  private AlbumListActivity target;

  /**
   * setContentView must already have run, or the required lookups in the decor view fail.
   */
  public AlbumListActivity_ViewBinding(AlbumListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlbumListActivity_ViewBinding(AlbumListActivity target, View source) {
    this.target = target;

    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImageDrawable = Utils.findRequiredViewAsType(source, R.id.image_drawable, "field 'mImageDrawable'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'mTextDescription'", TextView.class);
    // Bound as a plain View with no cast, so any view type carrying this ID is accepted.
    target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mImageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'mImageCover'", ImageView.class);
    target.mTextArtist = Utils.findRequiredViewAsType(source, R.id.text_artist, "field 'mTextArtist'", TextView.class);
    target.mArtistBar = Utils.findRequiredViewAsType(source, R.id.artist_bar, "field 'mArtistBar'", LinearLayout.class);

    // Resources are taken from the source view's context, not passed in separately.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mIconAlbum = ContextCompat.getDrawable(context, R.drawable.ic_album_header);
    target.mIconStar = ContextCompat.getDrawable(context, R.drawable.ic_star_header);
    target.mTitleAlbum = res.getString(R.string.title_artist_albums);
    target.mTitleNewRelease = res.getString(R.string.title_discover_new_release);
  }

  @Override
  public void unbind() {
    AlbumListActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the views are nulled. The drawables and strings stay set on the target.
    target.mAppBar = null;
    target.mCollapsingToolbar = null;
    target.mToolbar = null;
    target.mImageDrawable = null;
    target.mTextTitle = null;
    target.mTextDescription = null;
    target.mContainer = null;
    target.mImageCover = null;
    target.mTextArtist = null;
    target.mArtistBar = null;
  }
}
