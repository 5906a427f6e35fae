/*
 * Binds BrowseFragment's refresh layout, offline stub, tab layout and view pager by id, and routes
 * search_view clicks through a debouncing listener to onSearchViewClicked. unbind nulls the target
 * first so a second call throws, then clears the four fields and detaches the search listener.
 */
package com.melsario.browse.components;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsario.R;
import com.google.android.material.tabs.TabLayout;

public class BrowseFragment_ViewBinding implements Unbinder {
    private BrowseFragment target;

    /**
     * The search view is kept only so unbind can remove its click listener.
     */
    private View view2131362450;

    @UiThread
    public BrowseFragment_ViewBinding(final BrowseFragment target, View source) {
        this.target = target;

        View view;
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        // mViewOffline is bound as a ViewStub; once refresh inflates it, this field still points
        // at the stub, not the inflated layout.
        target.mViewOffline = Utils.findRequiredViewAsType(source, R.id.view_offline, "field 'mViewOffline'", ViewStub.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);

        view = Utils.findRequiredView(source, R.id.search_view, "method 'onSearchViewClicked'");
        view2131362450 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BrowseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mViewOffline = null;
        target.mTabLayout = null;
        target.mViewPager = null;

        view2131362450.setOnClickListener(null);
        view2131362450 = null;
    }
}
