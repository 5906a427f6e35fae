/*
 * Binds SearchListActivity's container, back button, title text and recycler view to its layout,
 * and unbind nulls those four fields again.
 */
package com.melsario.search.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchListActivity_ViewBinding implements Unbinder {
  private SearchListActivity target;

  public SearchListActivity_ViewBinding(SearchListActivity target) {
    // Looks views up under the window's decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public SearchListActivity_ViewBinding(SearchListActivity target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing; the typed ones also throw if the view is of
    // another class.
    target.mContainer = Utils.findRequiredView(source, 2131362019, "field 'mContainer'");
    target.mButtonBack = Utils.findRequiredViewAsType(source, 2131361923, "field 'mButtonBack'", ImageView.class);
    target.mTextTile = Utils.findRequiredViewAsType(source, 2131362569, "field 'mTextTile'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131362409, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchListActivity target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mButtonBack = null;
    target.mTextTile = null;
    target.mRecyclerView = null;
  }
}
