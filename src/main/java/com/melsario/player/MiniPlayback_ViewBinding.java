/*
 * ButterKnife binding for MiniPlayback. The constructor finds the cover, title and artist views,
 * wires the play and next buttons to the fragment's onTogglePlay and onNextTrack, and loads both
 * play-state drawables from the root view's context. unbind clears the view fields and removes
 * both click listeners.
 */
package com.melsario.player;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsario.R;

public class MiniPlayback_ViewBinding implements Unbinder {
  private MiniPlayback target;

  /**
   * The clickable buttons are kept here so that unbind can remove their listeners.
   */
  private View view2131361959;

  private View view2131361957;

  public MiniPlayback_ViewBinding(MiniPlayback target, View source) {
    this.target = target;

    View view;
    target.mImageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'mImageCover'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextArtistName = Utils.findRequiredViewAsType(source, R.id.text_artist_name, "field 'mTextArtistName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_play, "field 'mButtonPlay' and method 'onTogglePlay'");
    target.mButtonPlay = Utils.castView(view, R.id.button_play, "field 'mButtonPlay'", ImageButton.class);
    view2131361959 = view;
    // DebouncingOnClickListener drops clicks that follow the previous one too quickly, so a fast
    // double tap toggles playback only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTogglePlay();
      }
    });
    // The next button has no field. It is looked up only to attach its listener.
    view = Utils.findRequiredView(source, R.id.button_next, "method 'onNextTrack'");
    view2131361957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextTrack();
      }
    });

    Context context = source.getContext();
    target.mIconPlay = ContextCompat.getDrawable(context, R.drawable.ic_play_circle_filled);
    target.mIconPause = ContextCompat.getDrawable(context, R.drawable.ic_pause_circle_filled);
  }

  @Override
  public void unbind() {
    MiniPlayback target = this.target;
    // Unbinding a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageCover = null;
    target.mTextTitle = null;
    target.mTextArtistName = null;
    target.mButtonPlay = null;

    view2131361959.setOnClickListener(null);
    view2131361959 = null;
    view2131361957.setOnClickListener(null);
    view2131361957 = null;
  }
}
