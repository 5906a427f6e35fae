/*
 * Shows the artist part of a search result: up to three artists in a vertical list, with a header
 * arrow that opens the full artist list when there are more than three. It reads its keyword and
 * artists from the newInstance arguments in onCreateView and works on a copy of the list. It
 * handles row clicks and the share action from the bottom menu.
 */
package com.melsario.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melsario.ArtistBottomMenu;
import com.melsario.R;
import com.melsario.ShareComposer;
import com.melsario.SimpleTracker;
import com.melsario.Utility;
import com.melsario.adapters.SearchArtistAdapter;
import com.melsario.adapters.SearchResultAdapter;
import com.melsario.artist.activity.ArtistActivity;
import com.melsario.controllers.HistoryController;
import com.melsario.interfaces.listeners.ArtistListener;
import com.melsario.kingdom.model.Artist;
import com.melsario.player.PlayerServiceEvent;
import com.melsario.search.activity.SearchListActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SearchArtistFragment extends SearchResultFragment implements ArtistListener,
        ArtistBottomMenu.ArtistBottomListener {

    private static final String BUNDLE_KEYWORD = "search_artist:keyword";
    private static final String BUNDLE_ARTIST_LIST = "search_artist:artist_list";

    SearchResultAdapter mAdapter;
    String mKeyword;
    /**
     * A copy of the argument list that setAdapter trims in place, so after setup it holds at most
     * three artists and is the same list the adapter shows.
     */
    List mArtistList;
    HistoryController mHistoryController;

    public static SearchArtistFragment newInstance(String keyword, ArrayList<Artist> artistList) {
        SearchArtistFragment fragment = new SearchArtistFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEYWORD, keyword);
        args.putParcelableArrayList(BUNDLE_ARTIST_LIST, artistList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initial uses the base class's arrow and list views, so it runs after super.onCreateView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mHistoryController = new HistoryController(getContext());
        Bundle bundle = getArguments();
        if(hasArguments(bundle)) initial(bundle);
        return view;
    }

    @Override
    protected void onHeaderClicked() {
        if (mImageArrow.getVisibility() == View.VISIBLE) {
            Intent intent = SearchListActivity.getStartIntent(getContext(), mKeyword, "artist");
            startActivity(intent);
        }
    }

    private void initial(Bundle bundle) {
        mKeyword = bundle.getString(BUNDLE_KEYWORD);
        // Copied so that the in-place trim in setAdapter leaves the Bundle's list whole; the copy
        // constructor would throw on a null list, which hasArguments rules out.
        mArtistList = new ArrayList<Artist>(bundle.<Artist>getParcelableArrayList(BUNDLE_ARTIST_LIST));

        if (hasArtists(mArtistList)) {
            // The size is checked before trimming, so five artists show the arrow and then three
            // rows.
            if (mArtistList.size() > 3) mImageArrow.setVisibility(View.VISIBLE);
            else mImageArrow.setVisibility(View.GONE);
            setTextHeader(getString(R.string.msg_artist));
            setArtistList(mArtistList);
        }
    }

    private void setArtistList(List artistList) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        setAdapter(artistList);
    }

    private void setAdapter(List artistList) {
        // Artists are removed from the end until at most three remain.
        while (artistList.size() > 3)
            artistList.remove(artistList.size() - 1);
        mAdapter = new SearchArtistAdapter(getActivity(), artistList, this, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * An empty list passes this check, and hasArtists then skips setup.
     */
    boolean hasArguments(Bundle bundle) {
        return bundle != null
                && bundle.getString(BUNDLE_KEYWORD) != null
                && bundle.<Artist>getParcelableArrayList(BUNDLE_ARTIST_LIST) != null;
    }

    boolean hasArtists(List artistList) {
        return artistList != null && artistList.size() != 0;
    }

    @Override
    public void onClicked(Artist artist, int position) {
        // History gets the artist name first; then the artist screen opens and a tracking event
        // with category Artist follows.
        mHistoryController.save(artist.getName());
        startActivity(ArtistActivity.getStartIntent(getContext(), artist));
        sendClickEvent(artist.getName());
    }

    @Subscribe
    public void onEvent(PlayerServiceEvent event) {
    }

    private void sendClickEvent(String action) {
        SimpleTracker.sendEvent(getActivity(),
                "Artist",
                "Click",
                action, 0l);
    }

    @Override
    public void onShareClicked(Artist artist) {
        // The share text carries only the artist name, and the share path is built from the artist
        // slug alone.
        String message = getString(R.string.msg_share_artist, artist.getName());
        String slug = new ShareComposer.Builder()
                .setArtistSlug(artist.getSlug())
                .buildArtistShare();
        Utility.shareIntent(getContext(), message, slug);
    }
}
