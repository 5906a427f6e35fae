/*
 * Links BasePlayerActivity's view fields to the views of a layout, and later unlinks them. The
 * constructor looks up each id under a root view (the window decor view by default) and assigns it
 * with a type check. unbind nulls the same fields and clears target, so a repeated unbind is
 * detected.
 */
package com.melsario.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsario.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public class BasePlayerActivity_ViewBinding implements Unbinder {
  private BasePlayerActivity target;

  public BasePlayerActivity_ViewBinding(BasePlayerActivity target) {
    // Using the decor view as root lets the lookups search the whole window content, which holds
    // the views only once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public BasePlayerActivity_ViewBinding(BasePlayerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with a message naming the field if the id is missing or the
    // view has a different type. A layout lacking any of these ids therefore cannot be bound.
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mAppBar'", AppBarLayout.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mImageDrawable = Utils.findRequiredViewAsType(source, R.id.image_drawable, "field 'mImageDrawable'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'mTextDescription'", TextView.class);
    // mContainer is a plain View, so no type check is needed.
    target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
  }

  @Override
  public void unbind() {
    BasePlayerActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBar = null;
    target.mCollapsingToolbar = null;
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mImageDrawable = null;
    target.mTextTitle = null;
    target.mTextDescription = null;
    target.mContainer = null;
  }
}
