/*
 * Binds HeaderFragment's five view fields from a view tree and routes header clicks to
 * onHeaderClicked. The header view is also kept in its own field, so unbind can remove the click
 * listener after the fields are nulled. A second unbind throws.
 */
package com.melsario.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsario.R;

public class HeaderFragment_ViewBinding implements Unbinder {
  private HeaderFragment target;
  private View view2131362261;

  public HeaderFragment_ViewBinding(HeaderFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_header, "field 'mHeader' and method 'onHeaderClicked'");
    target.mHeader = Utils.castView(view, R.id.layout_header, "field 'mHeader'", RelativeLayout.class);
    view2131362261 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap does not call onHeaderClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderClicked();
      }
    });
    target.mImageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'mImageIcon'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mImageArrow = Utils.findRequiredViewAsType(source, R.id.image_arrow, "field 'mImageArrow'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HeaderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mImageIcon = null;
    target.mTextTitle = null;
    target.mImageArrow = null;
    target.mRecyclerView = null;

    // Removing the listener drops the anonymous class's hold on target, which would otherwise keep
    // the fragment reachable from the header view.
    view2131362261.setOnClickListener(null);
    view2131362261 = null;
  }
}
