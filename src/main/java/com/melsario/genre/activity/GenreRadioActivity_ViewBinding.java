/*
 * Looks up each bound view of GenreRadioActivity inside a source view and stores it in the
 * activity's fields. It also routes clicks on the shuffle button to onShuffleAll. unbind reverses
 * this, nulling every field it set and removing the click listener, and may run only once.
 */
package com.melsario.genre.activity;

import android.view.View;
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

public class GenreRadioActivity_ViewBinding implements Unbinder {
  private GenreRadioActivity target;

  /**
   * Keeps the shuffle button so that unbind can remove its click listener.
   */
  private View view2131361963;

  public GenreRadioActivity_ViewBinding(GenreRadioActivity target) {
    // The window's decor view is the search root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public GenreRadioActivity_ViewBinding(final GenreRadioActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an error naming the field when the id is missing or the view
    // has the wrong type.
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mLayoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'mLayoutButton'", RelativeLayout.class);
    target.mImageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'mImageBackground'", ImageView.class);
    target.mTextGenreName = Utils.findRequiredViewAsType(source, R.id.text_genre_name, "field 'mTextGenreName'", TextView.class);
    target.mImageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'mImageCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button_shuffle_all, "method 'onShuffleAll'");
    view2131361963 = view;
    // DebouncingOnClickListener drops clicks that come right after an accepted one, so rapid taps
    // trigger a single shuffle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShuffleAll();
      }
    });
  }

  @Override
  public void unbind() {
    GenreRadioActivity target = this.target;
    // A second unbind throws. The target is nulled before its fields are cleared, so the binding
    // keeps no reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBar = null;
    target.mCollapsingToolbar = null;
    target.mToolbar = null;
    target.mContainer = null;
    target.mLayoutButton = null;
    target.mImageBackground = null;
    target.mTextGenreName = null;
    target.mImageCover = null;

    view2131361963.setOnClickListener(null);
    view2131361963 = null;
  }
}
