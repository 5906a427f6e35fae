/*
 * Finds the fragment's RecyclerView in the given root and fails if it is missing or of the wrong
 * type. unbind clears that field and the stored target, and throws if it is called a second time.
 */
package com.melsario.album.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsario.R;

public class AlbumListFragment_ViewBinding implements Unbinder {
  private AlbumListFragment target;

  public AlbumListFragment_ViewBinding(AlbumListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlbumListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
