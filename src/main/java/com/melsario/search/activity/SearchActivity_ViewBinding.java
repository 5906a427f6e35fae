/*
 * Connects SearchActivity's fields to its layout: the constructor looks up the toolbar, search
 * view and container and loads the hint string, and unbind later clears the view fields.
 */
package com.melsario.search.activity;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsario.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Required lookups throw if a view is missing or of another type, naming the field in the
    // message.
    target.mToolbar = Utils.findRequiredViewAsType(source, 2131362654, "field 'mToolbar'", Toolbar.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
    target.mContainer = Utils.findRequiredView(source, 2131362020, "field 'mContainer'");
    target.mSearchHintMessage = source.getContext().getResources().getString(R.string.msg_search_hint);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind fails here, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSearchView = null;
    target.mContainer = null;
  }
}
