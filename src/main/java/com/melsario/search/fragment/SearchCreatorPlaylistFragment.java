/*
 * Shows the creator-playlist part of a search result: up to three playlists in a vertical list,
 * with a header arrow that opens the full list when there are more than three. Setup follows the
 * same path as the artist section: arguments from newInstance are checked, copied and trimmed in
 * onCreateView. A row click opens the playlist screen. The share action sends a text built from
 * the playlist id. The other bottom-menu callbacks have empty bodies.
 */
package com.melsario.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melsario.CreatorPlaylistBottomMenu;
import com.melsario.R;
import com.melsario.Utility;
import com.melsario.adapters.SearchCreatorPlaylistAdapter;
import com.melsario.controllers.HistoryController;
import com.melsario.interfaces.listeners.CreatorPlaylistListener;
import com.melsario.kingdom.model.CreatorPlaylist;
import com.melsario.player.PlayerServiceEvent;
import com.melsario.playlist.components.CreatorPlaylistActivity;
import com.melsario.search.activity.SearchListActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SearchCreatorPlaylistFragment extends SearchResultFragment implements CreatorPlaylistListener,
        CreatorPlaylistBottomMenu.CreatorPlaylistBottomListener {

    private static final String BUNDLE_KEYWORD = "search_creator_playlist:keyword";
    private static final String BUNDLE_CREATOR_PLAYLIST_LIST = "search_creator_playlist:creator_playlist_list";

    SearchCreatorPlaylistAdapter mAdapter;
    String mKeyword;
    List mCreatorPlaylistList;
    HistoryController mHistoryController;

    public static SearchCreatorPlaylistFragment newInstance(String keyword, ArrayList<CreatorPlaylist> creatorPlaylistList) {
        SearchCreatorPlaylistFragment fragment = new SearchCreatorPlaylistFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEYWORD, keyword);
        args.putParcelableArrayList(BUNDLE_CREATOR_PLAYLIST_LIST, creatorPlaylistList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mHistoryController = new HistoryController(getContext());
        Bundle bundle = getArguments();
        if(hasArguments(bundle)) initial(bundle);
        return view;
    }

    @Override
    protected void onHeaderClicked() {
        if (mImageArrow.getVisibility() == View.VISIBLE) {
            Intent intent = SearchListActivity.getStartIntent(getContext(), mKeyword, "creator_playlist");
            startActivity(intent);
        }
    }

    private void initial(Bundle bundle) {
        mKeyword = bundle.getString(BUNDLE_KEYWORD);
        // Copied so that trimming in setAdapter leaves the Bundle's list whole.
        mCreatorPlaylistList = new ArrayList<CreatorPlaylist>(bundle.<CreatorPlaylist>getParcelableArrayList(BUNDLE_CREATOR_PLAYLIST_LIST));

        if (hasPlaylists(mCreatorPlaylistList)) {
            // Four playlists give a visible arrow, because the count is taken before the list is
            // cut to three.
            if (mCreatorPlaylistList.size() > 3) mImageArrow.setVisibility(View.VISIBLE);
            else mImageArrow.setVisibility(View.GONE);
            setTextHeader(getString(R.string.title_mymusic_creator_playlists));
            setPlaylistList(mCreatorPlaylistList);
        }
    }

    private void setPlaylistList(List playlistList) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        setAdapter(playlistList);
    }

    private void setAdapter(List playlistList) {
        // Playlists are removed from the end until at most three remain.
        while (playlistList.size() > 3)
            playlistList.remove(playlistList.size() - 1);
        mAdapter = new SearchCreatorPlaylistAdapter(getActivity(), playlistList, this, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Needs a Bundle with both a keyword and a list; an empty list passes here and is then caught
     * by hasPlaylists.
     */
    boolean hasArguments(Bundle bundle) {
        return bundle != null
                && bundle.getString(BUNDLE_KEYWORD) != null
                && bundle.<CreatorPlaylist>getParcelableArrayList(BUNDLE_CREATOR_PLAYLIST_LIST) != null;
    }

    boolean hasPlaylists(List playlistList) {
        return playlistList != null && playlistList.size() != 0;
    }

    @Override
    public void onClicked(CreatorPlaylist playlist, int position) {
        // Opens the playlist screen directly. Unlike the album and artist sections, nothing is
        // saved to history and no tracking event is sent.
        startActivity(CreatorPlaylistActivity.getStartIntent(getContext(), playlist, false));
    }

    @Override
    public void onShare(CreatorPlaylist playlist) {
        // The message is empty, and the shared text is a fixed prefix followed by the playlist id,
        // so id 42 gives that prefix ending in 42.
        Utility.shareIntent(getContext(), "", "https://www.musicshare.example/p/" + playlist.getId());
    }

    @Subscribe
    public void onEvent(PlayerServiceEvent event) {
    }

    @Override
    public void onAddSongs(CreatorPlaylist creatorPlaylist) {

    }

    @Override
    public void onEditPlaylist(CreatorPlaylist creatorPlaylist) {

    }

    @Override
    public void onDeletePlaylist(CreatorPlaylist creatorPlaylist) {

    }

    @Override
    public void onAddPlaylist() {

    }
}
