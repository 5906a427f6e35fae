/*
 * Binds recycler_view in the inflated view to the fragment's mRecyclerView and clears it in
 * unbind. target is set to null, so a second unbind throws IllegalStateException.
 */
package com.melsario.album.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsario.R;

public class AlbumTrackListFragment_ViewBinding implements Unbinder {
  private AlbumTrackListFragment target;

  public AlbumTrackListFragment_ViewBinding(AlbumTrackListFragment target, View source) {
    this.target = target;

    // Throws if the view has no recycler_view or that view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlbumTrackListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
