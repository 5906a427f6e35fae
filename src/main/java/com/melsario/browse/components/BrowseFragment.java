/*
 * Hosts the browse screen: a tab layout and view pager over playlist, mood and genre fragments, a
 * pull-to-refresh layout, a search entry and an offline placeholder. onCreateView builds the
 * pager, links tabs and pages in both directions and checks connectivity. refresh, run from
 * onResume, the swipe gesture and the offline retry button, shows or hides the placeholder stub.
 * When offline, refresh also removes any child fragments held in viewFragment and shows a snackbar
 * whose action opens FavoriteByTypeActivity.
 */
package com.melsario.browse.components;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melsario.AnimationView;
import com.melsario.ConnectionUtils;
import com.melsario.R;
import com.melsario.SimpleTracker;
import com.melsario.adapters.ViewPagerAdapter;
import com.melsario.favorite.activity.FavoriteByTypeActivity;
import com.melsario.genre.fragment.GenreFragment;
import com.melsario.mood.fragment.MoodFragment;
import com.melsario.playlist.components.PlaylistFragment;
import com.melsario.search.activity.SearchActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BrowseFragment extends Fragment {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.view_offline)
    ViewStub mViewOffline;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    View mView;

    Unbinder mUnbinder;
    /**
     * Child fragments that setOfflineFragment removes when offline; when null, the removal is
     * skipped but the snackbar still shows.
     */
    HashMap<Integer, Fragment> viewFragment;

    public static BrowseFragment newInstance() {
        return new BrowseFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browse, container, false);

        mUnbinder = ButterKnife.bind(this, view);

        // The adapter uses the child fragment manager, so the pages' fragments are nested under
        // this fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.setFragment(PlaylistFragment.newInstance());
        adapter.setFragment(MoodFragment.newInstance());
        adapter.setFragment(GenreFragment.newInstance());

        mViewPager.setAdapter(adapter);

        // Pager swipes update the selected tab, and the listener below moves the pager on tab
        // taps; both are needed to keep them in step.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // refresh runs synchronously, so the spinner is stopped right after it returns.
        mRefreshLayout.setOnRefreshListener(() -> {
            refresh();
            mRefreshLayout.setRefreshing(false);
        });

        if (!ConnectionUtils.isConnected(getContext())) {
            // The snackbar anchors on the parent container, because the inflated view is not
            // attached yet (inflate was called with false).
            showOfflineSnakeBar(container);
        }
        mView = view;
        return view;
    }

    private void showOfflineSnakeBar(View container) {
        if (isAdded()) {
            Snackbar.make(container, getContext().getString(R.string.msg_offline_snakebar),
                    Snackbar.LENGTH_LONG).setAction(getContext().getString(R.string.action_view),
                    v -> {
                        getActivity().startActivity(FavoriteByTypeActivity.getStartIntent(getActivity
                                ()));
                        // The action replaces the current activity with FavoriteByTypeActivity and
                        // finishes this one.
                        getActivity().finish();
                    }
            ).setActionTextColor(getResources().getColor(R.color.fg_yellow)).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleTracker.startFragmentWithScreen(this, "Browse");
    }

    @OnClick(R.id.search_view)
    void onSearchViewClicked() {
        startActivity(SearchActivity.getStartIntent(getContext()));
    }

    private void setOfflineFragment(HashMap fragment) {
        if (fragment != null) {
            Set<Map.Entry<Integer, Fragment>> set = fragment.entrySet();
            for (Map.Entry mentry : set) {
                // Each entry removal gets its own transaction; commitAllowingStateLoss lets it run
                // even after the state has been saved.
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.remove((Fragment) mentry.getValue()).commitAllowingStateLoss();
            }
        }
        showOfflineSnakeBar(mView);
    }

    public void refresh() {
        if (ConnectionUtils.isConnected(getContext())) {
            // Only hides the stub when attached; setVisibility(GONE) on a stub that was never
            // inflated leaves it uninflated.
            if (isAdded()) {
                mViewOffline.setVisibility(View.GONE);
            }
        } else {
            // The inflate listener runs only when the stub is first inflated, which
            // setVisibility(VISIBLE) below triggers; later calls just show the already inflated
            // view.
            mViewOffline.setOnInflateListener((viewStub, view) -> {
                AnimationView mImgNoInternet = view.findViewById(R.id.img_offline);
                mImgNoInternet.setAnimateDrawable(R.drawable.animate_list_no_internet);
                mImgNoInternet.startAnimation();

                View btnRetry = view.findViewById(R.id.btn_refresh);
                // Retry shows the spinner, re-runs refresh and hides it again, the same path as a
                // swipe.
                btnRetry.setOnClickListener(v -> {
                    mRefreshLayout.setRefreshing(true);
                    refresh();
                    mRefreshLayout.setRefreshing(false);
                });
            });
            mViewOffline.setVisibility(View.VISIBLE);
            setOfflineFragment(viewFragment);
        }
    }
}
