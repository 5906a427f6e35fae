/*
 * Binds the views of a SettingActivity layout to the activity's fields, wires eight clickable
 * views to its click handlers, and undoes all of it in unbind. The one-argument constructor
 * searches the activity window's decor view, and the two-argument one searches any given root.
 * Each required lookup throws if the id is absent or the view has the wrong type, and the quoted
 * text names the field or method in that error. The clickable views are kept in private fields
 * only so unbind can detach their listeners later.
 */
package com.melsario.favorite.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsario.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value is what marks the bindings as already cleared.
   */
  private SettingActivity target;

  /**
   * Remembered so unbind can remove this view's click listener; the same pattern holds for the
   * seven view fields below.
   */
  private View view7f0a0343;

  private View view7f0a0345;

  private View view7f0a0344;

  private View view7f0a0349;

  private View view7f0a0347;

  private View view7f0a0348;

  private View view7f0a0346;

  private View view7f0a00a2;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searching from the decor view covers the whole window, so any view in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Must match the view's real class; a mismatch throws rather than returning a wrongly typed
    // view.
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImageDrawable = Utils.findRequiredViewAsType(source, R.id.image_drawable, "field 'mImageDrawable'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mTextMelsario = Utils.findRequiredViewAsType(source, R.id.text_melsario, "field 'mTextMelsario'", TextView.class);
    // This view fills a field and also gets a click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.text_title_discover_people, "field 'mTextDiscoverPeople' and method 'onClickDiscoverPeople'");
    // The same view found above is cast to TextView for the field, so one lookup serves both uses.
    target.mTextDiscoverPeople = Utils.castView(view, R.id.text_title_discover_people, "field 'mTextDiscoverPeople'", TextView.class);
    view7f0a0343 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Captures the final target, which is why unbind must remove these listeners to release
        // the activity.
        target.onClickDiscoverPeople();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_title_help, "method 'onClickHelp'");
    view7f0a0345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_title_feedback, "method 'onClickFeedback'");
    view7f0a0344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_title_policy, "method 'onClickPolicy'");
    view7f0a0349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_title_licenses, "method 'onClickLicenses'");
    view7f0a0347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLicenses();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_title_mushroom, "method 'onClickMushRoom'");
    view7f0a0348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMushRoom();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_title_income, "method 'onClickIncome'");
    view7f0a0346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIncome();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_log_out, "method 'onClickLogOut'");
    view7f0a00a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogOut();
      }
    });

    // The source view's context is used because the drawable needs a context and none is passed
    // in.
    Context context = source.getContext();
    // Resolved once here; unbind does not clear this field.
    target.mIconSettings = ContextCompat.getDrawable(context, R.drawable.ic_setting_header);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind call fails here instead of calling setOnClickListener on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the bindings count as released even if a later step throws.
    this.target = null;

    target.mAppBar = null;
    target.mCollapsingToolbar = null;
    target.mToolbar = null;
    target.mImageDrawable = null;
    target.mTextTitle = null;
    target.mContainer = null;
    target.mTextMelsario = null;
    target.mTextDiscoverPeople = null;

    // Removing each listener drops the anonymous class's reference to the activity along with the
    // view.
    view7f0a0343.setOnClickListener(null);
    view7f0a0343 = null;
    view7f0a0345.setOnClickListener(null);
    view7f0a0345 = null;
    view7f0a0344.setOnClickListener(null);
    view7f0a0344 = null;
    view7f0a0349.setOnClickListener(null);
    view7f0a0349 = null;
    view7f0a0347.setOnClickListener(null);
    view7f0a0347 = null;
    view7f0a0348.setOnClickListener(null);
    view7f0a0348 = null;
    view7f0a0346.setOnClickListener(null);
    view7f0a0346 = null;
    view7f0a00a2.setOnClickListener(null);
    view7f0a00a2 = null;
  }
}
