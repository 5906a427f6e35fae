/*
 * Shows at most three playlists found for a search keyword, under a header, in the
 * header-plus-list layout built by SearchResultFragment. newInstance packs the keyword and results
 * into arguments, and onCreateView unpacks them after the parent has bound the views. When there
 * are more than three results the header arrow is shown, and a header click then opens the full
 * list for that keyword. Adapter callbacks open a playlist (saving its name to search history and
 * sending a tracking event), add or remove it as a favorite through the injected presenter, or
 * share it.
 */
package com.melsario.search.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melsario.PlaylistBottomMenu;
import com.melsario.PopupDialog;
import com.melsario.R;
import com.melsario.ShareComposer;
import com.melsario.SimpleTracker;
import com.melsario.Utility;
import com.melsario.adapters.SearchPlaylistAdapter;
import com.melsario.controllers.HistoryController;
import com.melsario.favorite.model.PlaylistModel;
import com.melsario.interfaces.listeners.FavoriteListener;
import com.melsario.interfaces.listeners.PlaylistListener;
import com.melsario.kingdom.model.Playlist;
import com.melsario.player.PlayerServiceEvent;
import com.melsario.playlist.components.PlaylistActivity;
import com.melsario.search.activity.SearchListActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SearchPlaylistFragment extends SearchResultFragment implements PlaylistListener, PlaylistBottomMenu.PlaylistBottomListener {

    private static final String BUNDLE_KEYWORD = "search_playlist:keyword";
    private static final String BUNDLE_PLAYLIST_LIST = "search_playlist:playlist_list";

    String mKeyword;
    /**
     * Holds a copy of the argument list, which setAdapter trims to three entries.
     */
    List mPlaylistList;
    SearchPlaylistAdapter mAdapter;
    HistoryController mHistoryController;

    public static SearchPlaylistFragment newInstance(String keyword, ArrayList<Playlist> playlistList){

        SearchPlaylistFragment fragment = new SearchPlaylistFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEYWORD, keyword);
        args.putParcelableArrayList(BUNDLE_PLAYLIST_LIST, playlistList);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first: the parent inflates the layout, binds mImageArrow and mRecyclerView, and
        // injects the presenters that the code below uses.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        mHistoryController = new HistoryController(getContext());

        Bundle bundle = getArguments();

        // Both the keyword and the playlist list must be present. If either is missing, no header
        // text or adapter is set.
        if(hasArguments(bundle)){
            initial(bundle);
        }

        return view;
    }

    @Override
    protected void onHeaderClicked() {
        // The arrow's visibility serves as the "more results exist" flag, so with three or fewer
        // results header clicks do nothing.
        if(mImageArrow.getVisibility() == View.VISIBLE){
            startActivity(SearchListActivity.getStartIntent(getContext(), mKeyword, "playlist"));
        }
    }

    private void initial(Bundle bundle) {
        mKeyword = bundle.getString(BUNDLE_KEYWORD);
        // Copies into a new ArrayList so the trimming in setAdapter works on this fragment's list.
        mPlaylistList = new ArrayList<Playlist>(bundle.<Playlist>getParcelableArrayList(BUNDLE_PLAYLIST_LIST));

        if(hasPlaylists(mPlaylistList)){

            // For example, five results show the arrow and setAdapter then cuts the list to the
            // first three. Exactly three hide the arrow.
            if(mPlaylistList.size() > 3)
                mImageArrow.setVisibility(View.VISIBLE);
            else
                mImageArrow.setVisibility(View.GONE);

            setTextHeader(getString(R.string.title_mymusic_melsario_playlists));

            setPlaylistList(mPlaylistList);
        }
    }

    private void setPlaylistList(List data){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        setAdapter(data);
    }

    private void setAdapter(List data){
        // Removes elements from the end until at most three remain. This also changes the list
        // held in mPlaylistList.
        while(data.size() > 3)
            data.remove(data.size() - 1);

        // This fragment is passed as both listener arguments, because it implements
        // PlaylistListener and PlaylistBottomListener.
        mAdapter = new SearchPlaylistAdapter(getActivity(), data, this, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns false for a null bundle or when either argument key is missing, so initial can
     * unpack both values without null checks.
     */
    boolean hasArguments(Bundle bundle){

        if(bundle == null)
            return false;

        if(bundle.getString(BUNDLE_KEYWORD) == null)
            return false;

        if(bundle.<Playlist>getParcelableArrayList(BUNDLE_PLAYLIST_LIST) == null)
            return false;

        return true;
    }

    boolean hasPlaylists(List data){
        return !(data == null || data.size() == 0);
    }

    @Override
    public void onClicked(Playlist playlists, int position) {
        // Saves the playlist name as a search-history entry before opening the playlist screen.
        mHistoryController.save(playlists.getName());
        startActivity(PlaylistActivity.getStartIntent(getContext(), playlists));

        sendClickEvent(playlists.getName());
    }

    private void sendClickEvent(String playlistName){
        // The event is labelled with the playlist name, with a value of 0.
        SimpleTracker.sendEvent(getActivity(), "Playlist", "Click", playlistName, 0L);
    }

    @Override
    public void onAddMusicClicked(Playlist data) {
        // The popup is created before the request so the onFavorite callback below has a dialog to
        // show.
        mPopupDialog = PopupDialog.newInstance(getActivity(), R.drawable.animate_list_add_my_music, getString(R.string.msg_add_my_music));

        FavoriteListener listener = new FavoriteListener() {
            @Override
            public void onFavorite() {
                mPopupDialog.show();
            }

            @Override
            public void onUnfavorite() {

            }
        };

        PlaylistModel model = new PlaylistModel();
        model.setSlug(data.getSlug());
        // The view must be attached before addFavorite so that the presenter reports the result to
        // this listener.
        iFavoritePresenter.attachView(getActivity(), listener);
        iFavoritePresenter.addFavorite(model);

        // Handler() uses the calling thread's looper. After 2000 ms it closes the popup if it is
        // still showing, whether or not onFavorite ever showed it.
        new Handler().postDelayed(() -> {
            if(mPopupDialog != null && mPopupDialog.isShowing()){
                mPopupDialog.dismiss();
            }
        }, 2000);
    }

    @Override
    public void onRemoveMusicClicked(Playlist data) {
        // Both callbacks are empty; the toast below is shown straight after the request, without
        // waiting for its result.
        FavoriteListener listener = new FavoriteListener() {
            @Override
            public void onFavorite() {
            }

            @Override
            public void onUnfavorite() {

            }
        };

        PlaylistModel model = new PlaylistModel();
        model.setSlug(data.getSlug());
        iFavoritePresenter.attachView(getActivity(), listener);
        iFavoritePresenter.unFavorite(model);

        Toast.makeText(getActivity(), getString(R.string.title_remove_from_my_music, data.getName()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShareClicked(Playlist data) {
        String title = getString(R.string.msg_share_playlist, data.getName());
        String composition = new ShareComposer.Builder().setPlaylistSlug(data.getSlug()).buildPlaylistShare();
        Utility.shareIntent(getContext(), title, composition);
    }

    /**
     * PlayerServiceEvents that reach this handler are ignored.
     */
    @Subscribe
    public void onEvent(PlayerServiceEvent event) {

    }
}
