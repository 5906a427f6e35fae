/*
 * Binds RerunPlayerActivity's view fields by finding each id under a root view and casting it to
 * the field's type, and clears them again in unbind. The one-argument constructor uses the
 * window's decor view as that root, so it must run after setContentView has inflated the layout. A
 * binding instance is single-use: unbind clears its target, and a second unbind throws.
 */
package com.melsario.player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsario.R;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import pl.droidsonroids.gif.GifImageView;

public class RerunPlayerActivity_ViewBinding implements Unbinder {
  private RerunPlayerActivity target;

  public RerunPlayerActivity_ViewBinding(RerunPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RerunPlayerActivity_ViewBinding(RerunPlayerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when an id is absent or has the
    // wrong type, so every id listed here must exist in the layout.
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", SimpleExoPlayerView.class);
    target.mImageScrollDown = Utils.findRequiredViewAsType(source, R.id.image_scroll_down, "field 'mImageScrollDown'", ImageView.class);
    target.mPause = Utils.findRequiredViewAsType(source, R.id.exo_pause, "field 'mPause'", ImageButton.class);
    target.mPlay = Utils.findRequiredViewAsType(source, R.id.exo_play, "field 'mPlay'", ImageButton.class);
    target.mPrevious = Utils.findRequiredViewAsType(source, R.id.exo_prev, "field 'mPrevious'", ImageButton.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.exo_next, "field 'mNext'", ImageButton.class);
    target.mImageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'mImageBackground'", ImageView.class);
    target.mTextTrackTitle = Utils.findRequiredViewAsType(source, R.id.text_track_title, "field 'mTextTrackTitle'", TextView.class);
    target.mTextArtistName = Utils.findRequiredViewAsType(source, R.id.text_artist_name, "field 'mTextArtistName'", TextView.class);
    target.mButtonMore = Utils.findRequiredViewAsType(source, R.id.button_more, "field 'mButtonMore'", ImageButton.class);
    target.mTextGift = Utils.findRequiredViewAsType(source, R.id.textGift, "field 'mTextGift'", TextView.class);
    target.mTextPlaylist = Utils.findRequiredViewAsType(source, R.id.textPlaylist, "field 'mTextPlaylist'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mViewBlur = Utils.findRequiredViewAsType(source, R.id.view_blur, "field 'mViewBlur'", FrameLayout.class);
    target.mImageGift = Utils.findRequiredViewAsType(source, R.id.image_gift, "field 'mImageGift'", GifImageView.class);
  }

  @Override
  public void unbind() {
    RerunPlayerActivity target = this.target;
    // target is cleared before the fields are reset, so a repeated call fails here instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any code that reads them
    // after unbind gets null.
    target.mPlayerView = null;
    target.mImageScrollDown = null;
    target.mPause = null;
    target.mPlay = null;
    target.mPrevious = null;
    target.mNext = null;
    target.mImageBackground = null;
    target.mTextTrackTitle = null;
    target.mTextArtistName = null;
    target.mButtonMore = null;
    target.mTextGift = null;
    target.mTextPlaylist = null;
    target.mViewPager = null;
    target.mViewBlur = null;
    target.mImageGift = null;
  }
}
