/*
 * Shows one horizontal, snapping row of playlists under a header. The row is chosen by a type
 * string and seeded with a non-empty list, both passed in the arguments. onCreateView injects two
 * presenters, attaches itself to both, sets the header from the type and builds the adapter; if
 * either argument is missing or the list is empty, the container is hidden instead. Scrolling near
 * the end of the row asks a presenter for the next page, the creator-playlist presenter for
 * "newest" and the playlist presenter otherwise. Both success callbacks append to mPlaylistList
 * and notify the adapter. A header click opens the full list activity for the same type.
 */
package com.melsario.playlist.components;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindDrawable;
import butterknife.BindString;

import com.example.android.uamp.UAMPApplication;
import com.melsario.EndlessRecyclerViewScrollListener;
import com.melsario.ItemOffsetDecoration;
import com.melsario.R;
import com.melsario.SimpleTracker;
import com.melsario.adapters.PlaylistSquareAdapter;
import com.melsario.fragments.HeaderFragment;
import com.melsario.interfaces.listeners.CreatorPlaylistListener;
import com.melsario.interfaces.listeners.PlaylistListener;
import com.melsario.kingdom.model.CreatorPlaylist;
import com.melsario.kingdom.model.Playlist;
import com.melsario.player.PlayerServiceEvent;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;
import com.melsario.playlist.presenter.IPlaylistPresenter;
import com.melsario.playlist.view.ICreatorPlaylistListView;
import com.melsario.playlist.view.IPlaylistListView;
import com.melsario.tracker.ITrackerScreenView;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

import dagger.Module;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

@Module
public class PlaylistByTypeFragment extends HeaderFragment implements IPlaylistListView, ICreatorPlaylistListView, ITrackerScreenView {

    private static final String BUNDLE_PLAYLIST_TYPE = "playlist_by_type:playlist_type";
    private static final String BUNDLE_PLAYLIST_LIST = "playlist_by_type:playlist_list";

    /**
     * Page size for each load-more request. The offset sent with it is the current item count, not
     * a page number.
     */
    private static final int ARG_PLAYLIST_LIMIT = 10;
    private static final int ARG_PLAYLIST_SKIP = 0;

    /**
     * Stays empty when the arguments are missing, so neither hit() nor the header setup matches
     * any type.
     */
    String mType = "";
    PlaylistSquareAdapter mAdapter;
    /**
     * Raw list holding Playlist items, or CreatorPlaylist items for "newest". The load callbacks
     * append to it before notifying the adapter.
     */
    List mPlaylistList;
    @BindDrawable(R.drawable.ic_theme_outlined)
    Drawable mIconTheme;
    @BindDrawable(R.drawable.ic_ticket_outlined_24)
    Drawable mIconFeature;
    @BindDrawable(R.drawable.ic_star_outlined)
    Drawable mIconNewest;
    @BindString(R.string.title_playlist_trending)
    String mTitleTrending;
    @BindString(R.string.title_playlist_theme)
    String mTitleTheme;
    @BindString(R.string.title_playlist_feature)
    String mTitleFeature;
    @BindString(R.string.title_tab_newest)
    String mTitleNewest;

    /**
     * Null until the DI inject call in onCreateView fills it.
     */
    @Inject
    IPlaylistPresenter mPlaylistPresenter;
    @Inject
    ICreatorPlaylistPresenter mCreatorPlaylistPresenter;

    String mTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // inject
        UAMPApplication.getAppContext().getDI().inject(this);
        // Both presenters are attached before setPlaylistList, because setAdapter installs scroll
        // listeners that call them.
        mPlaylistPresenter.attachView(this);
        mCreatorPlaylistPresenter.attachView(this);

        Bundle arguments = getArguments();

        // Requires both a type string and a non-empty list. An empty list counts the same as no
        // arguments and only hides the container.
        if (hasArguments(arguments)) {
            mType = arguments.getString(BUNDLE_PLAYLIST_TYPE);

            // Any type other than these three still gets its list shown, but the header is not set
            // and mTitle stays null.
            if ("theme".equals(mType)) {
                setHeader(mIconTheme, mTitleTheme, true);
                mTitle = mTitleTheme;
            } else if ("featured".equals(mType)) {
                setHeader(mIconFeature, mTitleFeature, true);
                mTitle = mTitleFeature;
            } else if ("newest".equals(mType)) {
                setHeader(mIconNewest, mTitleNewest, false);
                mTitle = mTitleNewest;
            }

            setPlaylistList(arguments);
        } else {
            setContainerVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Both factories store their list under the same key. Only the type decides which listener and
     * presenter are used later, so "newest" goes with the creator-playlist factory.
     */
    public static PlaylistByTypeFragment newInstance(String type, ArrayList<Playlist> list) {
        PlaylistByTypeFragment fragment = new PlaylistByTypeFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_PLAYLIST_TYPE, type);
        args.putParcelableArrayList(BUNDLE_PLAYLIST_LIST, list);
        fragment.setArguments(args);
        return fragment;
    }

    public static PlaylistByTypeFragment newInstanceCreatorPlaylist(String type, ArrayList<CreatorPlaylist> list){
        PlaylistByTypeFragment fragment = new PlaylistByTypeFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_PLAYLIST_TYPE, type);
        args.putParcelableArrayList(BUNDLE_PLAYLIST_LIST, list);
        fragment.setArguments(args);
        return fragment;
    }

    private boolean hasArguments(Bundle bundle) {
        return bundle != null
                && bundle.getString(BUNDLE_PLAYLIST_TYPE) != null
                && bundle.getParcelableArrayList(BUNDLE_PLAYLIST_LIST) != null
                && bundle.getParcelableArrayList(BUNDLE_PLAYLIST_LIST).size() != 0;
    }

    @Override
    protected void onHeaderClicked() {
        // Passes the header title and the type. For a type with no header branch, the title is
        // null.
        startActivity(PlaylistListActivity.getStartIntent(getContext(), mTitle, mType));
        sendActionEvent("Playlist", "Click", mType);
    }

    private void setPlaylistList(Bundle bundle) {
        mPlaylistList = bundle.getParcelableArrayList(BUNDLE_PLAYLIST_LIST);

        if (mPlaylistList.size() > 0) {
            setAdapter(mPlaylistList);
        } else {
            setLayoutFetchError();
        }
    }

    /**
     * Records the click with the playlist's name before opening that playlist's screen.
     */
    PlaylistListener mPlaylistListener =
            (playlist, position) -> {
                sendActionEvent("Playlist", "Click", playlist.getName());
                startActivity(PlaylistActivity.getStartIntent(getContext(), playlist));
            };

    CreatorPlaylistListener mCreatorPlaylistListener = new CreatorPlaylistListener() {
        @Override
        public void onClicked(CreatorPlaylist creatorPlaylist, int position) {
            Intent intent = CreatorPlaylistActivity.getStartIntent(getContext(), creatorPlaylist, false);
            startActivity(intent);
        }

        @Override
        public void onAddPlaylist() {

        }
    };

    /**
     * Called from onCreateView with the argument list, or from the first load callback if no
     * adapter exists yet. It replaces mPlaylistList with the given list.
     */
    private void setAdapter(List list) {
        mPlaylistList = list;

        final LinearLayoutManager lm = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        if("newest".equals(mType)){
            mAdapter = new PlaylistSquareAdapter(mPlaylistList, mCreatorPlaylistListener, PlaylistSquareAdapter.TYPE_HORIZONTAL);
            // The listener shares the layout manager that is set on the RecyclerView below. With
            // 10 items shown, the next request asks for limit 10 at offset 10.
            mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(lm) {
                @Override
                public void onLoadMore(final int page, final int totalItemsCount) {
                    mCreatorPlaylistPresenter.getNewestPlaylist(ARG_PLAYLIST_LIMIT, totalItemsCount);
                }
            });
        }else{
            mAdapter = new PlaylistSquareAdapter(mPlaylistList, mPlaylistListener, PlaylistSquareAdapter.TYPE_HORIZONTAL);
            mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(lm) {
                @Override
                public void onLoadMore(final int page, final int totalItemsCount) {
                    // Argument order here is offset then limit, the reverse of getNewestPlaylist
                    // above.
                    mPlaylistPresenter.loadPlaylistByType(mType, totalItemsCount, ARG_PLAYLIST_LIMIT);
                }
            });
        }

        mRecyclerView.setAdapter(mAdapter);
        // Nested scrolling is turned off so that the row takes no part in an enclosing
        // nested-scrolling parent's scroll.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(lm);
        mRecyclerView.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.default_space));

        // Snaps each settled scroll so that the first visible item lines up with the start edge.
        SnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.setOnFlingListener(null);

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only these three types report a screen name; "newest" and any other type report nothing.
     */
    @Override
    public void hit() {
        if ("mood_and_genres".equals(mType)) {
            SimpleTracker.startFragmentWithScreen(this, "Playlist : Mood & Genre");
        } else if ("theme".equals(mType)) {
            SimpleTracker.startFragmentWithScreen(this, "Playlist : Theme");
        } else if ("featured".equals(mType)) {
            SimpleTracker.startFragmentWithScreen(this, "Playlist : Featured");
        }
    }

    /**
     * The first result builds the adapter, and later results append. With 10 items and 10 more
     * loaded, the adapter is told that 10 items were inserted at position 10.
     */
    @Override
    public void onPlaylistLoaded(List<Playlist> playlists) {
        if (mAdapter == null) {
            setAdapter(playlists);
        } else {
            int startPos = mAdapter.getItemCount();
            mPlaylistList.addAll(playlists);
            mAdapter.notifyItemRangeInserted(startPos, playlists.size());
        }
    }

    @Subscribe
    public void onEvent(PlayerServiceEvent event) {
        // do nothing now.
    }

    @Override
    public void onPlaylistLoadError() {
        // do nothing now.
    }

    /**
     * Same append logic as onPlaylistLoaded, for the creator-playlist pages requested when the
     * type is "newest".
     */
    @Override
    public void onLoadedSuccess(ArrayList<CreatorPlaylist> creatorPlaylists) {
        if (mAdapter == null) {
            setAdapter(creatorPlaylists);
        }else{
            int startPos = mAdapter.getItemCount();
            mPlaylistList.addAll(creatorPlaylists);
            mAdapter.notifyItemRangeInserted(startPos, creatorPlaylists.size());
        }
    }

    @Override
    public void onLoadedFail() {
        // do nothing now.
    }
}
