/*
 * Links BaseTrackListActivity's view fields to a layout and routes clicks on the shuffle-all
 * button to the activity's onShuffleAll. The constructor looks up every required view under the
 * root and keeps the button so unbind can detach its listener. unbind then nulls each field and
 * clears target, and a second call throws.
 */
package com.melsario.activities;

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

public class BaseTrackListActivity_ViewBinding implements Unbinder {
  private BaseTrackListActivity target;

  /**
   * Kept so that unbind can remove the click listener from the shuffle button.
   */
  private View view2131361963;

  public BaseTrackListActivity_ViewBinding(BaseTrackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listener below captures it.
   */
  public BaseTrackListActivity_ViewBinding(final BaseTrackListActivity target, View source) {
    this.target = target;

    View view;
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mAppBar'", AppBarLayout.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImageDrawable = Utils.findRequiredViewAsType(source, R.id.image_drawable, "field 'mImageDrawable'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'mTextDescription'", TextView.class);
    target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mLayoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'mLayoutButton'", RelativeLayout.class);
    // The description names the method, so a layout without this id fails with a message pointing
    // at onShuffleAll.
    view = Utils.findRequiredView(source, R.id.button_shuffle_all, "method 'onShuffleAll'");
    view2131361963 = view;
    // DebouncingOnClickListener suppresses clicks that follow each other too quickly, so a fast
    // double tap calls onShuffleAll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShuffleAll();
      }
    });
  }

  @Override
  public void unbind() {
    BaseTrackListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBar = null;
    target.mCollapsingToolbar = null;
    target.mToolbar = null;
    target.mImageDrawable = null;
    target.mTextTitle = null;
    target.mTextDescription = null;
    target.mContainer = null;
    target.mLayoutButton = null;

    // Removing the listener drops its reference to the activity, so the button can no longer call
    // onShuffleAll after unbind.
    view2131361963.setOnClickListener(null);
    view2131361963 = null;
  }
}
