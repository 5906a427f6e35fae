/*
 * Fills the resource-backed fields of DiscoverListActivity after the parent binding has run. The
 * trophy drawable and four title strings are read through the context of the bound view and
 * written straight into the activity's package-visible fields.
 */
package com.melsario.discover.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melsario.R;
import com.melsario.activities.BaseTrackListActivity_ViewBinding;

public class DiscoverListActivity_ViewBinding extends BaseTrackListActivity_ViewBinding {
  public DiscoverListActivity_ViewBinding(DiscoverListActivity target) {
    // Uses the window's decor view as the source when no view is given.
    this(target, target.getWindow().getDecorView());
  }

  public DiscoverListActivity_ViewBinding(DiscoverListActivity target, View source) {
    super(target, source);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mIconTop = ContextCompat.getDrawable(context, R.drawable.ic_trophy_header);
    target.mTitleChartMessage = res.getString(R.string.title_discover_chart);
    target.mTitleTrendingMessage = res.getString(R.string.title_discover_trending);
    target.mTitleMrMessage = res.getString(R.string.title_discover_mr);
    target.mTitleTopSongMessage = res.getString(R.string.title_artist_top_song);
  }
}
