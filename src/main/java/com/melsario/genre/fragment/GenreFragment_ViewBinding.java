/*
 * Binds GenreFragment's RecyclerView. The constructor looks up recycler_view in the source view
 * and fails through findRequiredViewAsType if it is missing or of the wrong type. unbind nulls
 * that field and clears its own target, so a second unbind throws IllegalStateException.
 */
package com.melsario.genre.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsario.R;

public class GenreFragment_ViewBinding implements Unbinder {
  private GenreFragment target;

  public GenreFragment_ViewBinding(GenreFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GenreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
