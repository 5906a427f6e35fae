/*
 * Finds each view that DiscoverFragment marks with @BindView in the inflated layout and assigns it
 * to the matching field; unbind clears those fields again. The constructor does the binding as
 * soon as it is created. A binding can be unbound only once.
 */
package com.melsario.discover.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsario.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  /**
   * findRequiredViewAsType throws when an id is missing or has the wrong view type, naming the
   * field in its message. The layout must therefore contain all eleven views.
   */
  public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mViewOffline = Utils.findRequiredViewAsType(source, R.id.view_offline, "field 'mViewOffline'", ViewStub.class);
    // This id comes from the Material library's R class, not the app's own R.
    target.mScrollView = Utils.findRequiredViewAsType(source, com.google.android.material.R.id.container, "field 'mScrollView'", NestedScrollView.class);
    target.mLayoutSilder = Utils.findRequiredViewAsType(source, R.id.layoutSlider, "field 'mLayoutSilder'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mViewPager'", ViewPager.class);
    target.mSliderDots = Utils.findRequiredViewAsType(source, R.id.sliderDots, "field 'mSliderDots'", LinearLayout.class);
    target.mContentLive = Utils.findRequiredViewAsType(source, R.id.content_live, "field 'mContentLive'", FrameLayout.class);
    target.mContentPlaylistForYou = Utils.findRequiredViewAsType(source, R.id.content_playlist_for_you, "field 'mContentPlaylistForYou'", FrameLayout.class);
    target.mContentChart = Utils.findRequiredViewAsType(source, R.id.content_chart, "field 'mContentChart'", FrameLayout.class);
    target.mContentLastest = Utils.findRequiredViewAsType(source, R.id.content_lastest, "field 'mContentLastest'", FrameLayout.class);
    target.mContentArtist = Utils.findRequiredViewAsType(source, R.id.content_artist, "field 'mContentArtist'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DiscoverFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, which is why late callbacks such as
    // DiscoverFragment.onFetchError check for null.
    target.mRefreshLayout = null;
    target.mViewOffline = null;
    target.mScrollView = null;
    target.mLayoutSilder = null;
    target.mViewPager = null;
    target.mSliderDots = null;
    target.mContentLive = null;
    target.mContentPlaylistForYou = null;
    target.mContentChart = null;
    target.mContentLastest = null;
    target.mContentArtist = null;
  }
}
