/*
 * Binds BaseFavoriteFragment's list, refresh, play-bar, offline and empty-state views from a given
 * root and routes the shuffle button's click to onShuffleAll. Required lookups throw if a view is
 * absent or has the wrong type. unbind nulls the fields and detaches the click listener, and
 * because target is cleared first, a second unbind call throws.
 */
package com.melsario.favorite.components;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsario.R;

public class BaseFavoriteFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private BaseFavoriteFragment target;

  /**
   * Kept only so unbind can remove the shuffle button's click listener.
   */
  private View view7f0a00ab;

  public BaseFavoriteFragment_ViewBinding(final BaseFavoriteFragment target, View source) {
    this.target = target;

    View view;
    target.mViewEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'mViewEmpty'", ViewStub.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mPlayBar = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'mPlayBar'", RelativeLayout.class);
    target.mOfflineBar = Utils.findRequiredView(source, R.id.offline_bar, "field 'mOfflineBar'");
    target.mOfflineSwitch = Utils.findRequiredViewAsType(source, R.id.switch_offline, "field 'mOfflineSwitch'", Switch.class);
    // Calls the abstract method, so the subclass's override runs on each debounced click.
    view = Utils.findRequiredView(source, R.id.button_shuffle_all, "method 'onShuffleAll'");
    view7f0a00ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShuffleAll();
      }
    });
  }

  @Override
  public void unbind() {
    BaseFavoriteFragment target = this.target;
    // Stops a repeated unbind before it touches fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewEmpty = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mPlayBar = null;
    target.mOfflineBar = null;
    target.mOfflineSwitch = null;

    // Dropping the listener releases the anonymous class's hold on the fragment.
    view7f0a00ab.setOnClickListener(null);
    view7f0a00ab = null;
  }
}
