/*
 * Shows a horizontal, start-snapping strip of personalised playlists under a header, built from a
 * parcelable list that newInstance stores in the fragment arguments. onCreateView checks that
 * list: if it is non-empty it sets the header and wires the RecyclerView, otherwise it hides the
 * whole section. Tapping an item copies its fields either into a Playlist keyed by slug or into a
 * CreatorPlaylist keyed by id, then opens the matching activity. The header click and player
 * events do nothing here.
 */
package com.melsario.discover.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindDrawable;
import butterknife.BindString;

import com.melsario.ItemOffsetDecoration;
import com.melsario.R;
import com.melsario.adapters.PlaylistForYouAdapter;
import com.melsario.fragments.HeaderFragment;
import com.melsario.kingdom.model.CreatorPlaylist;
import com.melsario.kingdom.model.Playlist;
import com.melsario.kingdom.model.PlaylistForYou;
import com.melsario.player.PlayerServiceEvent;
import com.melsario.playlist.components.CreatorPlaylistActivity;
import com.melsario.playlist.components.PlaylistActivity;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PlaylistForYouFragment extends HeaderFragment
        implements PlaylistForYouAdapter.PlaylistForYouListener {
    /**
     * Bundle key that newInstance writes and onCreateView reads; both sides must use this same key
     * or the section stays hidden.
     */
    private static final String BUNDLE_PLAYLIST_LIST = "playlist_for_you:playlist_list";

    @BindDrawable(R.drawable.ic_playlist_outlined)
    Drawable mIconPlaylist;

    @BindString(R.string.title_discover_playlist_for_you)
    String mTitlePlaylist;

    /**
     * Holds the list read from the arguments, and the adapter is built on this same list.
     */
    List mPlaylistList;
    PlaylistForYouAdapter mItemAdapter;

    public static final String EXTRA_KEY = "playlist_for_you:key";
    public static final String EXTRA_TITLE = "playlist_for_you:title";

    /**
     * The list travels in the arguments Bundle rather than a field, so the framework can restore
     * it when it recreates the fragment.
     */
    public static PlaylistForYouFragment newInstance(ArrayList<PlaylistForYou> result) {
        PlaylistForYouFragment fragment = new PlaylistForYouFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(BUNDLE_PLAYLIST_LIST , result);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is obtained first, because setHeader and mRecyclerView below work on the
        // base class's views.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        @Nullable Bundle args = getArguments();
        // A missing Bundle, a missing list and an empty list all lead to the same result: the
        // container is hidden rather than shown with an empty header.
        if (hasArguments(args)){
            setHeader(mIconPlaylist, mTitlePlaylist, false);
            setPlaylistList(args);
        } else {
            setContainerVisibility(View.GONE);
        }
        return rootView;
    }

    /**
     * The null check must come before size(), so a missing key short-circuits to false instead of
     * throwing.
     */
    private boolean hasArguments(Bundle args) {
        return args != null
                && args.getParcelableArrayList(BUNDLE_PLAYLIST_LIST) != null
                && args.getParcelableArrayList(BUNDLE_PLAYLIST_LIST).size() != 0;
    }

    private void setPlaylistList(Bundle args) {
        mPlaylistList = args.getParcelableArrayList(BUNDLE_PLAYLIST_LIST);
        // hasArguments has already rejected an empty list, so when called from onCreateView this
        // branch is always taken.
        if (mPlaylistList.size() > 0) {
            mItemAdapter = new PlaylistForYouAdapter(mPlaylistList, getContext(), this);
            // Nested scrolling is turned off so this horizontal strip does not take part in the
            // parent's nested scrolling.
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // Adds the default_space dimension as spacing between items.
            ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getContext(), R.dimen.default_space);
            mRecyclerView.addItemDecoration(itemDecoration);
            mRecyclerView.setAdapter(mItemAdapter);
            // With START gravity, a scroll settles with an item's leading edge aligned to the
            // start of the list.
            GravitySnapHelper itemHelper = new GravitySnapHelper(Gravity.START);
            itemHelper.attachToRecyclerView(mRecyclerView);
            mRecyclerView.setOnFlingListener(null);
            mItemAdapter.notifyDataSetChanged();
        } else {
            setLayoutFetchError();
        }
    }

    @Override
    protected void onHeaderClicked() {

    }

    @Override
    public void onMelsarioPlaylistClicked(PlaylistForYou item) {
        Playlist melsarioPlaylist = new Playlist();
        melsarioPlaylist.setSlug(item.getSlug());
        melsarioPlaylist.setName(item.getTitle());
        melsarioPlaylist.setDescription(item.getDescription());
        melsarioPlaylist.setCoverImage(item.getPicture());
        startActivity(PlaylistActivity.getStartIntent(getContext() , melsarioPlaylist));
    }

    @Override
    public void onCreatorPlaylistClicked(PlaylistForYou item) {
        CreatorPlaylist creatorPlaylist = new CreatorPlaylist();
        creatorPlaylist.setId(item.getId());
        creatorPlaylist.setTitle(item.getTitle());
        creatorPlaylist.setDescription(item.getDescription());
        creatorPlaylist.setPicture(item.getPicture());
        creatorPlaylist.setPrivate(true);
        startActivity(CreatorPlaylistActivity.getStartIntent(getContext() , creatorPlaylist , false));
    }

    /**
     * The handler is empty, so player state changes do not affect this section.
     */
    @Subscribe
    public void onEvent(PlayerServiceEvent event){

    }
}
