/*
 * Looks up each view the creator-playlist screen needs inside a source view hierarchy and stores
 * it in the matching field of the target activity. It also attaches click listeners that forward
 * taps to the activity's handler methods. The one-argument constructor searches the activity
 * window's decor view, so it must run after the activity's content view is set. Every lookup is
 * required: a missing id or a view of the wrong type throws while binding. unbind() undoes all of
 * this and may run only once.
 */
package com.melsario.playlist.components;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsario.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class CreatorPlaylistActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); null means the bindings are already cleared, which makes a second
   * unbind() throw.
   */
  private CreatorPlaylistActivity target;

  /**
   * This field and the five below keep the clickable views so unbind() can detach their listeners,
   * including the shuffle and share views, which have no field on the target.
   */
  private View textEditView;

  private View textFavoriteView;

  private View textDeleteView;

  private View textMoreView;

  private View shuffleAllView;

  private View shareView;

  public CreatorPlaylistActivity_ViewBinding(CreatorPlaylistActivity target) {
    // The decor view is the window root, so ids anywhere in the inflated layout are found; it is
    // empty until setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public CreatorPlaylistActivity_ViewBinding(final CreatorPlaylistActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description only appears in the exception message when the id is missing or the
    // view has another type.
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mImageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'mImageBackground'", ImageView.class);
    target.mImageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'mImageCover'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'mTextDescription'", TextView.class);
    target.mViewNoSong = Utils.findRequiredViewAsType(source, R.id.view_no_song_in_playlist, "field 'mViewNoSong'", ViewStub.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // Views that need both a field and a click handler are found once, cast for the field, and the
    // same object is kept for listener removal.
    view = Utils.findRequiredView(source, R.id.text_edit, "field 'mTextEdit' and method 'onClickEdit'");
    target.mTextEdit = Utils.castView(view, R.id.text_edit, "field 'mTextEdit'", TextView.class);
    textEditView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been handled, so a fast double tap calls onClickEdit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_favorite, "field 'mTextFavorite' and method 'onClickFavorite'");
    target.mTextFavorite = Utils.castView(view, R.id.text_favorite, "field 'mTextFavorite'", TextView.class);
    textFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFavorite();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_delete, "field 'mTextDelete' and method 'onClickDelete'");
    target.mTextDelete = Utils.castView(view, R.id.text_delete, "field 'mTextDelete'", TextView.class);
    textDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_more, "field 'mTextmore' and method 'onClickMore'");
    target.mTextmore = Utils.castView(view, R.id.text_more, "field 'mTextmore'", TextView.class);
    textMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
    target.mTextFavoriteCount = Utils.findRequiredViewAsType(source, R.id.text_favorite_count, "field 'mTextFavoriteCount'", TextView.class);
    target.mTextStreamCount = Utils.findRequiredViewAsType(source, R.id.text_stream_count, "field 'mTextStreamCount'", TextView.class);
    target.mTextPublic = Utils.findRequiredViewAsType(source, R.id.text_public, "field 'mTextPublic'", TextView.class);
    target.mLayoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'mLayoutButton'", RelativeLayout.class);
    target.mTextUserName = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'mTextUserName'", TextView.class);
    target.mTextSongCount = Utils.findRequiredViewAsType(source, R.id.text_song_count, "field 'mTextSongCount'", TextView.class);
    // Shuffle and share are wired only to a handler; the activity keeps no field for these views.
    view = Utils.findRequiredView(source, R.id.button_shuffle_all, "method 'onShuffleAll'");
    shuffleAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShuffleAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_share, "method 'onClickShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
  }

  @Override
  public void unbind() {
    CreatorPlaylistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call fails at the guard above instead of running
    // twice.
    this.target = null;

    target.mAppBar = null;
    target.mCollapsingToolbar = null;
    target.mToolbar = null;
    target.mContainer = null;
    target.mImageBackground = null;
    target.mImageCover = null;
    target.mTextTitle = null;
    target.mTextDescription = null;
    target.mViewNoSong = null;
    target.mRefreshLayout = null;
    target.mTextEdit = null;
    target.mTextFavorite = null;
    target.mTextDelete = null;
    target.mTextmore = null;
    target.mTextFavoriteCount = null;
    target.mTextStreamCount = null;
    target.mTextPublic = null;
    target.mLayoutButton = null;
    target.mTextUserName = null;
    target.mTextSongCount = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // keeping it alive after unbind().
    textEditView.setOnClickListener(null);
    textEditView = null;
    textFavoriteView.setOnClickListener(null);
    textFavoriteView = null;
    textDeleteView.setOnClickListener(null);
    textDeleteView = null;
    textMoreView.setOnClickListener(null);
    textMoreView = null;
    shuffleAllView.setOnClickListener(null);
    shuffleAllView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
