/*
 * Builds the discover home screen: a pull-to-refresh page with a rotating top banner slider and
 * child fragments for live sessions, playlists for you, chart, new releases and artists.
 * onCreateView binds the views, injects the three presenters and attaches this fragment as their
 * view. onResume then calls refresh, which does one of two things. Online, it asks each presenter
 * to load its section. Offline, it shows the offline stub and removes the child fragments recorded
 * so far. Presenter callbacks place child fragments into their containers through setFragment.
 * Banners are parsed from remote config once per view, and a Timer advances them until
 * onDestroyView cancels it.
 */
package com.melsario.discover.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amplitude.api.Amplitude;
import com.example.android.uamp.UAMPApplication;
import com.melsario.AnimationView;
import com.melsario.ConnectionUtils;
import com.melsario.PreferenceManager;
import com.melsario.R;
import com.melsario.RemoteConfig;
import com.melsario.SimpleTracker;
import com.melsario.adapters.BannerAdapter;
import com.melsario.auth.presenter.IRecommendPresenter;
import com.melsario.discover.presenter.IDiscoverPresenter;
import com.melsario.discover.presenter.ILivePresenter;
import com.melsario.discover.view.IDiscoverView;
import com.melsario.discover.view.ILiveHomeView;
import com.melsario.discover.view.IPlaylistForYouView;
import com.melsario.favorite.activity.FavoriteByTypeActivity;
import com.melsario.kingdom.model.Banner;
import com.melsario.kingdom.model.Home;
import com.melsario.kingdom.model.LiveSession;
import com.melsario.kingdom.model.PlaylistForYou;
import com.melsario.tracker.ITrackerScreenView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverFragment extends Fragment implements ILiveHomeView, IDiscoverView,
        IPlaylistForYouView, ITrackerScreenView {

    private static final int ADS_ANIMATE_MILLISECONDS = 3000;

    /**
     * Holds the ButterKnife binding made in onCreateView; unbinding it in onDestroyView sets every
     * bound view field back to null.
     */
    Unbinder mUnbinder;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.view_offline)
    ViewStub mViewOffline;
    @BindView(R.id.layoutSlider)
    RelativeLayout mLayoutSilder;
    @BindView(com.google.android.material.R.id.container)
    NestedScrollView mScrollView;
    @BindView(R.id.slider)
    ViewPager mViewPager;
    @BindView(R.id.content_live)
    FrameLayout mContentLive;
    @BindView(R.id.content_playlist_for_you)
    FrameLayout mContentPlaylistForYou;
    @BindView(R.id.content_chart)
    FrameLayout mContentChart;
    @BindView(R.id.content_lastest)
    FrameLayout mContentLastest;
    @BindView(R.id.content_artist)
    FrameLayout mContentArtist;
    @BindView(R.id.sliderDots)
    LinearLayout mSliderDots;

    /**
     * Created only when at least one banner was parsed, so non-null means the slider has content;
     * refresh relies on that to show the slider again after an offline pass.
     */
    Timer timer;
    /**
     * Raw top-banner setting as a JSON array; each element is read back as text and parsed by Gson
     * into a Banner.
     */
    JSONArray mBannerArray;

    RemoteConfig mRemoteConfig;
    PreferenceManager mPreferenceManager;

    @Inject
    ILivePresenter mLivePresenter;
    @Inject
    IDiscoverPresenter mPresenter;
    @Inject
    IRecommendPresenter mRecommendPresenter;

    View mView;
    ArrayList<LiveSession> mLiveSessionList;
    /**
     * Maps a container view id to the child fragment last placed in it. It stays null until the
     * first online refresh, which replaces it with a new empty map each time, and
     * setOfflineFragment reads it to remove those children.
     */
    HashMap<Integer, Fragment> viewFragment;

    /**
     * Set from outside through setSelected; banner impression events are sent only while this is
     * true.
     */
    boolean isSelected = false;

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it already exists when onCreateView calls setBanner.
        mRemoteConfig = new RemoteConfig(true);
    }

    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        // Binding must come first: the refresh listener, the offline check and setBanner all use
        // the bound view fields.
        mUnbinder = ButterKnife.bind(this, view);

        // Fills the three @Inject presenter fields; this has to happen before the attachView calls
        // below.
        UAMPApplication.getAppContext()
                .getDI()
                .inject(DiscoverFragment.this);

        mPreferenceManager = new PreferenceManager(getContext());

        // Each presenter reports back through this fragment's view callbacks (onFetchSuccess,
        // onPlaylistForYouLoaded and the error methods).
        mPresenter.attachView(this);
        mLivePresenter.attachView(this);
        mRecommendPresenter.attachView(this);

        // The spinner is cleared right after the requests are issued, not when their results
        // arrive.
        mRefreshLayout.setOnRefreshListener(() -> {
            refresh();
            mRefreshLayout.setRefreshing(false);
        });

        // The snackbar is anchored to the parent container, because the fragment's own view is not
        // yet returned at this point.
        if(!ConnectionUtils.isConnected(getContext())){
            showOfflineSnakeBar(container);
        }

        // set slider
        setBanner();

        // Kept so setOfflineFragment can anchor its snackbar on this fragment's root view.
        mView = view;

        return view;
    }

    /**
     * Long snackbar whose action starts FavoriteByTypeActivity and finishes the host activity. It
     * needs the fragment attached, since it calls getContext and getActivity.
     */
    private void showOfflineSnakeBar(View view) {
        Snackbar snackBar = Snackbar.make(view, getContext().getString(R.string.msg_offline_snakebar), Snackbar.LENGTH_LONG)
                .setAction(getContext().getString(R.string.action_view), (itemView) -> {
                    getActivity().startActivity(FavoriteByTypeActivity.getStartIntent(getActivity()));
                    getActivity().finish();
                });

        snackBar.setActionTextColor(getResources().getColor(R.color.fg_yellow));

        snackBar.show();
    }

    @Override
    public void onResume() {
        // Runs on every resume, so coming back to the screen reloads all sections and picks up any
        // change in connectivity.
        super.onResume();
        // Refresh
        refresh();
    }

    private void refresh() {
        // Online branch: the live container is not made visible here; onFetchSuccess for live
        // sessions decides that once the list arrives.
        if(ConnectionUtils.isConnected(getContext())) {
            // A fresh map per refresh, so only children placed after this point are removed by a
            // later offline pass.
            viewFragment = new HashMap<>();
            mViewOffline.setVisibility(View.GONE);
            // The slider hidden while offline comes back when there are banners (the timer runs).
            if (timer != null) {
                // Stays hidden when no banners were parsed, because timer is then null.
                mLayoutSilder.setVisibility(View.VISIBLE);
            }

            // set section
            mLiveSessionList = new ArrayList<>();
            mLivePresenter.fetchHome(10, 0);

            mPresenter.fetch();

            // The playlist request carries the stored access and refresh tokens.
            mRecommendPresenter.getPlaylistForYou(mPreferenceManager.getAccessToken(),
                    mPreferenceManager.getRefreshToken());

            mContentPlaylistForYou.setVisibility(View.VISIBLE);
            mContentChart.setVisibility(View.VISIBLE);
            mContentLastest.setVisibility(View.VISIBLE);
            mContentArtist.setVisibility(View.VISIBLE);
        }else{
            // The listener has to be set before the setVisibility call below, since that call
            // inflates the stub. After the first inflation, setVisibility only toggles the
            // inflated view, so this setup runs once per view. It starts the no-internet animation
            // and wires the retry button to refresh.
            mViewOffline.setOnInflateListener((viewStub, inflated) ->{
                AnimationView animationView = inflated.findViewById(R.id.img_offline);
                animationView.setAnimateDrawable(R.drawable.animate_list_no_internet);
                animationView.startAnimation();

                inflated.findViewById(R.id.btn_refresh).setOnClickListener(view -> {
                    // The spinner is shown just for the duration of the refresh call.
                    mRefreshLayout.setRefreshing(true);
                    refresh();
                    mRefreshLayout.setRefreshing(false);

                });
            });
            mViewOffline.setVisibility(View.VISIBLE);

            // Removes the recorded child fragments and shows the offline snackbar on the root
            // view.
            setOfflineFragment(viewFragment);

            mLayoutSilder.setVisibility(View.GONE);
            mContentPlaylistForYou.setVisibility(View.GONE);

            mContentLive.setVisibility(View.GONE);
            mContentChart.setVisibility(View.GONE);
            mContentLastest.setVisibility(View.GONE);
            mContentArtist.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the banner rotation so no further tasks post page changes to the pager once the
        // view is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    public void onFetchSuccess(Home home) {
        // Results can arrive after the fragment is detached; child fragment transactions need it
        // attached.
        if (isAdded() && home != null) {

            // chart of the week
            setFragment(R.id.content_chart,
                    ChartFragment.newInstance(home.getChart()));

            // new release
            setFragment(R.id.content_lastest,
                    NewReleaseFragment.newInstance(home.getAlbums()));

            // artist
            setFragment(R.id.content_artist,
                    ArtistFragment.newInstance(home.getArtists()));

            // A successful load hides the offline stub, for example after a retry.
            mViewOffline.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFetchSuccess(ArrayList<LiveSession> liveSessionList) {
        if (isAdded()) {
            // A null or empty list hides the live container instead of placing an empty
            // LiveFragment.
            if(liveSessionList != null && !liveSessionList.isEmpty()){

                mContentLive.setVisibility(View.VISIBLE);

                setFragment(R.id.content_live,
                        LiveFragment.newInstance(liveSessionList));
            }else{
                mContentLive.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFetchError() {
        // The null check matters because this can run after unbind has set the field to null.
        if (mContentLive != null) {
            mContentLive.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFetchError(Throwable throwable) {

    }

    @Override
    public void onPlaylistForYouError() {

    }

    @Override
    public void onPlaylistForYouLoaded(ArrayList<PlaylistForYou> playlistArrayList) {
        if(isAdded()){
            // A null list leaves whatever fragment is already in the container; an empty list is
            // still passed on.
            if(playlistArrayList != null){
                setFragment(R.id.content_playlist_for_you,
                        PlaylistForYouFragment.newInstance(playlistArrayList));

                mViewOffline.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Parses the remote-config top-banner string as a JSON array of Banner objects, feeds them to
     * the pager and builds one dot per banner. A page listener keeps the dots in step with the
     * pager and tracks impressions. Rotation starts only when there is at least one banner.
     * Invalid JSON is caught and logged, leaving the slider as laid out and no timer running.
     */
    private void setBanner() {
        String setting = mRemoteConfig.getTopBanner();

        final ArrayList<Banner> banners = new ArrayList<>();

        try {
            mBannerArray = new JSONArray(setting);
            for (int i = 0; i < mBannerArray.length(); i++) {
                Gson gson = new Gson();
                Banner data = gson.fromJson(mBannerArray.getString(i), Banner.class);
                banners.add(data);
            }

            BannerAdapter adapter = new BannerAdapter(getContext(), banners);
            mViewPager.setAdapter(adapter);

            final int dotsCount = banners.size();
            // dots is shared by the dot setup below and the page listener, so its length always
            // equals the banner count.
            final ImageView[] dots = new ImageView[dotsCount];

            for (int i = 0; i < dotsCount; i++) {
                dots[i] = new ImageView(getContext());
                dots[i].setImageDrawable(ContextCompat.getDrawable(getContext(),
                        R.drawable.non_active_dot));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                );

                // LayoutParams margins are in pixels, so the dot spacing does not scale with
                // screen density.
                params.setMargins(8, 8, 8, 8);
                mSliderDots.addView(dots[i], params);
            }
            // Without banners there is no dots[0] to highlight.
            if (dotsCount != 0) {
                dots[0].setImageDrawable(ContextCompat.getDrawable(getContext(),
                        R.drawable.active_dot));
            }

            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // All dots are reset, then the selected one is lit. With 3 banners and page 2
                    // selected, dots 0 and 1 go inactive and dot 2 goes active.
                    for (int i = 0; i < dotsCount; i++) {
                        dots[i].setImageDrawable(ContextCompat.getDrawable(getContext(),
                                R.drawable.non_active_dot));
                    }
                    dots[position].setImageDrawable(ContextCompat.getDrawable(getContext(),
                            R.drawable.active_dot));

                    if (isSelected) {
                        // The banner's image URL is sent as the impression ID.
                        trackImpressionEvent(banners.get(position).imageUrl);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // With no banners the slider is hidden and timer stays null.
            if(banners.size() == 0){
                mLayoutSilder.setVisibility(View.GONE);
            }else{
                mLayoutSilder.setVisibility(View.VISIBLE);

                // advance the slider to the next banner periodically
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (mViewPager != null) {
                            // TimerTask runs on the Timer's own thread, so the page change is
                            // posted to the pager's UI thread.
                            mViewPager.post(() -> {
                                int currentItem = mViewPager.getCurrentItem();
                                // Wraps back to the first page. With 3 banners and current item 2,
                                // (2 + 1) % 3 = 0. The size is non-zero in this branch, so the
                                // modulo cannot divide by zero.
                                int newItem = (currentItem + 1) % banners.size();
                                mViewPager.setCurrentItem(newItem);
                            });
                        }
                    }
                };

                timer = new Timer();
                // The first advance comes 5 s after scheduling, then one every 5 s.
                timer.schedule(timerTask, 5000L, 5000L);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the child in viewFragment before replacing the container, so viewFragment must be
     * non-null; refresh creates it before any presenter is asked. commitAllowingStateLoss lets
     * results that arrive after state is saved still commit instead of throwing, but the change
     * can be lost on restore.
     */
    private void setFragment(int layoutID, Fragment fragment) {
        viewFragment.put(layoutID, fragment);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        fragmentTransaction.replace(layoutID, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Removes each recorded child fragment in its own transaction. A null map, meaning no online
     * refresh has happened yet, skips removal. The snackbar is shown in either case.
     */
    private void setOfflineFragment(HashMap viewFragment) {
        if(viewFragment != null){
            Iterator it = viewFragment.entrySet().iterator();
            while(it.hasNext()){
                Map.Entry pair = (Map.Entry)it.next();

                getChildFragmentManager().beginTransaction().remove((Fragment)pair.getValue())
                        .commitAllowingStateLoss();
            }
        }

        showOfflineSnakeBar(mView);
    }

    @Override
    public void hit() {
        // Reports this screen to the tracker as a screen view.
        SimpleTracker.startFragment(this);
    }


    private void sendClickEvent(String menu) {
        SimpleTracker.sendEvent(getActivity(), "Discover", "Click", menu, (long) 0);
    }

    /**
     * Sends a "Banner: Impression" event with the banner ID and a fixed "Top Banner" position. If
     * put fails, the error is logged and the event is still sent with whatever properties were
     * set.
     */
    private void trackImpressionEvent(String bannerID) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("ID", bannerID);
            eventProperties.put("Position", "Top Banner");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        Amplitude.getInstance().logEvent("Banner: Impression", eventProperties);
    }
}
