/*
 * Connects a SearchResultFragment to its layout: the constructor finds the three required views
 * and assigns them to the fragment's fields, then makes header-layout clicks call onHeaderClicked.
 * unbind undoes this by clearing the fields and the click listener.
 */
package com.melsario.search.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsario.R;

public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  /**
   * Keeps the header layout view so unbind can remove its click listener.
   */
  private View view7f0a01d5;

  public SearchResultFragment_ViewBinding(final SearchResultFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the view is missing or of the wrong type.
    target.mTextHeader = Utils.findRequiredViewAsType(source, R.id.text_header, "field 'mTextHeader'", TextView.class);
    target.mImageArrow = Utils.findRequiredViewAsType(source, R.id.image_arrow, "field 'mImageArrow'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_header, "method 'onHeaderClicked'");
    view7f0a01d5 = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SearchResultFragment target = this.target;
    // Clearing target makes unbind usable only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextHeader = null;
    target.mImageArrow = null;
    target.mRecyclerView = null;

    view7f0a01d5.setOnClickListener(null);
    view7f0a01d5 = null;
  }
}
