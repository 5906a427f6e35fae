/*
 * ButterKnife Unbinder that finds the full-screen player's views by id and stores them in
 * FullScreenPlayerActivity's fields, then clears them on unbind. The constructor resolves each of
 * the sixteen fields once against a root view. unbind nulls every field and the target reference,
 * so one binding instance can be unbound only once.
 */
package com.melsario.player;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsario.R;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

public class FullScreenPlayerActivity_ViewBinding implements Unbinder {
  private FullScreenPlayerActivity target;

  /**
   * Takes the window's decor view as the root, so ids are searched across the whole activity
   * window, and the content view must already be set or the lookups fail.
   */
  public FullScreenPlayerActivity_ViewBinding(FullScreenPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FullScreenPlayerActivity_ViewBinding(FullScreenPlayerActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws if the id is absent or the view has another class, and
    // names the quoted field in the error message.
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", SimpleExoPlayerView.class);
    target.mImageScrollDown = Utils.findRequiredViewAsType(source, R.id.image_scroll_down, "field 'mImageScrollDown'", ImageView.class);
    // All of these ids must be present in the layout together, because a single missing one fails
    // the whole binding.
    target.mPause = Utils.findRequiredViewAsType(source, R.id.exo_pause, "field 'mPause'", ImageButton.class);
    target.mPlay = Utils.findRequiredViewAsType(source, R.id.exo_play, "field 'mPlay'", ImageButton.class);
    target.mPrevious = Utils.findRequiredViewAsType(source, R.id.exo_prev, "field 'mPrevious'", ImageButton.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.exo_next, "field 'mNext'", ImageButton.class);
    target.mShuffleOff = Utils.findRequiredViewAsType(source, R.id.exo_shuffle_off, "field 'mShuffleOff'", ImageButton.class);
    target.mShuffleOn = Utils.findRequiredViewAsType(source, R.id.exo_shuffle_on, "field 'mShuffleOn'", ImageButton.class);
    target.mRepeat = Utils.findRequiredViewAsType(source, R.id.exo_no_repeat, "field 'mRepeat'", ImageButton.class);
    target.mRepeatAll = Utils.findRequiredViewAsType(source, R.id.exo_repeat_all, "field 'mRepeatAll'", ImageButton.class);
    target.mRepeatSong = Utils.findRequiredViewAsType(source, R.id.exo_repeat_song, "field 'mRepeatSong'", ImageButton.class);
    target.mImageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'mImageBackground'", ImageView.class);
    target.mTextTrackTitle = Utils.findRequiredViewAsType(source, R.id.text_track_title, "field 'mTextTrackTitle'", TextView.class);
    target.mTextArtistName = Utils.findRequiredViewAsType(source, R.id.text_artist_name, "field 'mTextArtistName'", TextView.class);
    target.mButtonMore = Utils.findRequiredViewAsType(source, R.id.button_more, "field 'mButtonMore'", ImageButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FullScreenPlayerActivity target = this.target;
    // A second unbind finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first releases this binding's hold on the activity before the fields
    // are cleared.
    this.target = null;

    // After this point the activity must not use any of these fields, because each one is now
    // null.
    target.mPlayerView = null;
    target.mImageScrollDown = null;
    target.mPause = null;
    target.mPlay = null;
    target.mPrevious = null;
    target.mNext = null;
    target.mShuffleOff = null;
    target.mShuffleOn = null;
    target.mRepeat = null;
    target.mRepeatAll = null;
    target.mRepeatSong = null;
    target.mImageBackground = null;
    target.mTextTrackTitle = null;
    target.mTextArtistName = null;
    target.mButtonMore = null;
    target.mViewPager = null;
  }
}
