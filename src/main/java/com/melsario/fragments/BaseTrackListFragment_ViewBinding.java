/*
 * Links BaseTrackListFragment's mRecyclerView to the recycler_view inside an inflated view, and
 * clears it on unbind. Utils.findRequiredViewAsType throws if that view is missing or has another
 * type.
 */
package com.melsario.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsario.R;

public class BaseTrackListFragment_ViewBinding implements Unbinder {
  private BaseTrackListFragment target;

  public BaseTrackListFragment_ViewBinding(BaseTrackListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseTrackListFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws and each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
