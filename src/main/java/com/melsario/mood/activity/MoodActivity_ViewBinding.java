/*
 * Connects MoodActivity's annotated view fields to the views with matching ids and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches any root it is given. Every lookup is required, so a missing id or a
 * view of the wrong type fails during construction with a message naming the field.
 */
package com.melsario.mood.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsario.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class MoodActivity_ViewBinding implements Unbinder {
  private MoodActivity target;

  public MoodActivity_ViewBinding(MoodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoodActivity_ViewBinding(MoodActivity target, View source) {
    this.target = target;

    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'mImageBackground'", ImageView.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mTextMoodName = Utils.findRequiredViewAsType(source, R.id.text_mood_name, "field 'mTextMoodName'", TextView.class);
    target.mImageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'mImageCover'", ImageView.class);
    // The container is bound as a plain View, so its type is not checked.
    target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
  }

  @Override
  public void unbind() {
    MoodActivity target = this.target;
    // unbind works once. The target is cleared first, so a second call throws
    // IllegalStateException instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBar = null;
    target.mToolbar = null;
    target.mImageBackground = null;
    target.mCollapsingToolbar = null;
    target.mTextMoodName = null;
    target.mImageCover = null;
    target.mContainer = null;
  }
}
