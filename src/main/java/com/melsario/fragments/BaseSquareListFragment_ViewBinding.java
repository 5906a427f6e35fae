/*
 * Finds the fragment's three bound views in the inflated layout and assigns them to its fields; a
 * required view that is missing or of the wrong type makes the lookup throw. unbind clears these
 * fields and the target reference.
 */
package com.melsario.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsario.R;

public class BaseSquareListFragment_ViewBinding implements Unbinder {
  private BaseSquareListFragment target;

  public BaseSquareListFragment_ViewBinding(BaseSquareListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSortBar = Utils.findRequiredView(source, R.id.sort_bar, "field 'mSortBar'");
    target.mSortBarHeader = Utils.findRequiredViewAsType(source, R.id.sort_header, "field 'mSortBarHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseSquareListFragment target = this.target;
    // Guards against a second unbind; target is set to null before the fields are cleared, so the
    // binding no longer holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSortBar = null;
    target.mSortBarHeader = null;
  }
}
