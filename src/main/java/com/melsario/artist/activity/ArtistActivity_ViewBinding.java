/*
 * Wires ArtistActivity's views and its share click handler from a view hierarchy, and undoes that
 * on unbind. The one-argument constructor searches the window's decor view, so it must run after
 * setContentView. Each lookup is required: a missing id or a view of the wrong type fails binding
 * at once, naming the quoted field in the message. unbind clears the activity's view fields and
 * the listener so the activity stops holding views after destruction.
 */
package com.melsario.artist.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsario.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class ArtistActivity_ViewBinding implements Unbinder {
  private ArtistActivity target;

  /**
   * Keeps the share view so unbind can remove its click listener.
   */
  private View view2131362619;

  public ArtistActivity_ViewBinding(ArtistActivity target) {
    // The decor view is the root of the whole window, covering the toolbar as well as the content.
    this(target, target.getWindow().getDecorView());
  }

  public ArtistActivity_ViewBinding(final ArtistActivity target, View source) {
    this.target = target;

    View view;
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mImageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'mImageBackground'", ImageView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'mImageView'", ImageView.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mTextArtistName = Utils.findRequiredViewAsType(source, R.id.text_artist_name, "field 'mTextArtistName'", TextView.class);
    target.mLayoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'mLayoutButton'", RelativeLayout.class);
    target.mShuffleAll = Utils.findRequiredViewAsType(source, R.id.button_shuffle_all, "field 'mShuffleAll'", Button.class);
    target.mButtonFavorite = Utils.findRequiredViewAsType(source, R.id.text_favorite, "field 'mButtonFavorite'", TextView.class);
    target.mButtonMore = Utils.findRequiredViewAsType(source, R.id.text_more, "field 'mButtonMore'", TextView.class);
    // The share view is looked up only to attach the listener; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.text_share, "method 'onClickShare'");
    view2131362619 = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // shares once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickShare();
      }
    });
  }

  @Override
  public void unbind() {
    ArtistActivity target = this.target;
    // Calling unbind twice throws; target is nulled first so a later call detects it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBar = null;
    target.mToolbar = null;
    target.mContainer = null;
    target.mImageBackground = null;
    target.mImageView = null;
    target.mCollapsingToolbar = null;
    target.mTextArtistName = null;
    target.mLayoutButton = null;
    target.mShuffleAll = null;
    target.mButtonFavorite = null;
    target.mButtonMore = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131362619.setOnClickListener(null);
    view2131362619 = null;
  }
}
