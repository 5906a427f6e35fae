/*
 * Shows the album part of a search result: up to three albums in a vertical list, with a header
 * arrow that opens the full album list when there are more than three. The keyword and albums come
 * in through the newInstance arguments and are read in onCreateView, after the base view exists.
 * Rows report back through AlbumListener and the bottom-menu listener. From those callbacks this
 * class opens album or artist screens, records history and tracking, shares, and adds or removes
 * favorites through the inherited presenter, attaching a fresh listener before each request.
 */
package com.melsario.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melsario.AlbumBottomMenu;
import com.melsario.PopupDialog;
import com.melsario.R;
import com.melsario.ShareComposer;
import com.melsario.SimpleTracker;
import com.melsario.Utility;
import com.melsario.adapters.SearchAlbumAdapter;
import com.melsario.album.activity.AlbumActivity;
import com.melsario.artist.activity.ArtistActivity;
import com.melsario.controllers.HistoryController;
import com.melsario.favorite.model.AlbumModel;
import com.melsario.interfaces.listeners.AlbumListener;
import com.melsario.interfaces.listeners.FavoriteListener;
import com.melsario.kingdom.model.Album;
import com.melsario.player.PlayerServiceEvent;
import com.melsario.search.activity.SearchListActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SearchAlbumFragment extends SearchResultFragment implements AlbumListener,
        AlbumBottomMenu.AlbumBottomListener {

    private static final String BUNDLE_KEYWORD = "search_album:keyword";
    private static final String BUNDLE_ALBUM_LIST = "search_album:album_list";

    SearchAlbumAdapter mAdapter;
    String mKeyword;
    /**
     * Holds the full list from the arguments, since setAdapter copies the first three instead of
     * trimming this list.
     */
    List mAlbumList;
    HistoryController mHistoryController;

    /**
     * Both values go into the arguments Bundle so they survive re-creation of the fragment; a null
     * keyword or list later makes onCreateView skip setup.
     */
    public static SearchAlbumFragment newInstance(String keyword, ArrayList<Album> albumList) {
        SearchAlbumFragment fragment = new SearchAlbumFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEYWORD, keyword);
        args.putParcelableArrayList(BUNDLE_ALBUM_LIST, albumList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initial works on mImageArrow and mRecyclerView, so it runs only after the base class has
        // built the view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mHistoryController = new HistoryController(getContext());
        Bundle bundle = getArguments();
        // Without both a keyword and a list, the section is left as the base view made it.
        if(hasArguments(bundle)) initial(bundle);
        return view;
    }

    @Override
    protected void onHeaderClicked() {
        // initial shows the arrow only for more than three albums, so a header tap with three or
        // fewer does nothing.
        if (mImageArrow.getVisibility() == View.VISIBLE) {
            // Passes the same keyword, with the type "album", to the full-list screen.
            Intent intent = SearchListActivity.getStartIntent(getContext(), mKeyword, "album");
            startActivity(intent);
        }
    }

    private void initial(Bundle bundle) {
        mKeyword = bundle.getString(BUNDLE_KEYWORD);
        mAlbumList = bundle.getParcelableArrayList(BUNDLE_ALBUM_LIST);

        // An empty list leaves the section unset. The arrow check runs on the full list, before
        // setAdapter keeps only the first three items.
        if (hasAlbums(mAlbumList)) {
            if (mAlbumList.size() > 3) mImageArrow.setVisibility(View.VISIBLE);
            else mImageArrow.setVisibility(View.GONE);
            setTextHeader(getString(R.string.msg_album));
            setAlbumList(mAlbumList);
        }
    }

    private void setAlbumList(List albumList) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        setAdapter(albumList);
    }

    private void setAdapter(List albumList) {
        // Only the first three albums are shown. A copy is taken so the passed list stays whole.
        if (albumList.size() > 3)
            albumList = new ArrayList(albumList.subList(0, 3));
        // The fragment is given for both listener arguments, matching the two listener interfaces
        // it implements.
        mAdapter = new SearchAlbumAdapter(getActivity(), albumList, this, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * True only when the Bundle exists and holds both a keyword and an album list; an empty list
     * still passes here and is caught by hasAlbums.
     */
    boolean hasArguments(Bundle bundle) {
        return bundle != null
                && bundle.getString(BUNDLE_KEYWORD) != null
                && bundle.<Album>getParcelableArrayList(BUNDLE_ALBUM_LIST) != null;
    }

    boolean hasAlbums(List albumList) {
        return albumList != null && albumList.size() != 0;
    }

    @Override
    public void onClicked(Album album, int position) {
        // The album name is saved to search history before the album screen opens, and is then
        // used as the tracking label.
        mHistoryController.save(album.getName());
        startActivity(AlbumActivity.getStartIntent(getContext(), album));
        sendClickEvent(album.getName());
    }

    @Subscribe
    public void onEvent(PlayerServiceEvent event) {
    }

    private void sendClickEvent(String action) {
        // Sends category Album, action Click, the given label and a value of 0.
        SimpleTracker.sendEvent(getActivity(),
                "Album",
                "Click",
                action, 0l);
    }

    @Override
    public void onAddMusicClicked(Album album) {
        // The popup is built up front but shown only when the presenter calls onFavorite.
        mPopupDialog = PopupDialog.newInstance(getActivity(), R.drawable.animate_list_add_my_music, getString(R.string.msg_add_my_music));
        FavoriteListener favoriteListener = new FavoriteListener() {
            @Override
            public void onFavorite() {
                mPopupDialog.show();
            }

            @Override
            public void onUnfavorite() {

            }
        };

        AlbumModel model = new AlbumModel();
        model.setSlug(album.getSlug());
        // attachView comes before addFavorite so the presenter already has this call's listener
        // when the result arrives.
        iFavoritePresenter.attachView(getContext(), favoriteListener);
        iFavoritePresenter.addFavorite(model);
        // The 2000 ms delay counts from this call, not from when the popup appears; the check
        // skips the dismiss when no popup is showing at that moment.
        final Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (mPopupDialog != null && mPopupDialog.isShowing()) {
                mPopupDialog.dismiss();
            }
        }, 2000);
    }

    @Override
    public void onRemoveMusicClicked(Album album) {
        FavoriteListener favoriteListener = new FavoriteListener() {
            @Override
            public void onFavorite() {

            }

            @Override
            public void onUnfavorite() {

            }
        };

        AlbumModel model = new AlbumModel();
        model.setSlug(album.getSlug());
        iFavoritePresenter.attachView(getContext(), favoriteListener);
        iFavoritePresenter.unFavorite(model);
        // The toast appears as soon as unFavorite has been called, without waiting for either
        // listener callback.
        Toast.makeText(getContext(), getString(R.string.title_remove_from_my_music, album.getName()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShareClicked(Album album) {
        // The message takes the album name and its artist's name, while the share path is built
        // from the artist and album slugs.
        String message = getString(R.string.msg_share_track, album.getName(), album.getArtist().getName());
        String slug = new ShareComposer.Builder()
                .setArtistSlug(album.getArtist().getSlug())
                .setAlbumSlug(album.getSlug())
                .buildAlbumShare();
        Utility.shareIntent(getContext(), message, slug);
    }

    @Override
    public void onViewArtistClicked(Album album) {
        // Opens the album's artist rather than the album itself.
        startActivity(ArtistActivity.getStartIntent(getContext(), album.getArtist()));
    }
}
