/*
 * Lists the playlists that belong to the user's favorites and handles row actions: open, edit, add
 * songs, delete, share and create new. The injected playlist presenter is attached once, in
 * onCreateView, as both the list view and the delete view. Loads run on resume, on pull-to-refresh
 * and after a successful delete, and their results arrive in onLoadedSuccess. A loading dialog is
 * shown for each load and closed in setContainer.
 */
package com.melsario.favorite.components;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.android.uamp.UAMPApplication;
import com.melsario.CreatorPlaylistBottomMenu;
import com.melsario.LoadingDialog;
import com.melsario.R;
import com.melsario.SimpleTracker;
import com.melsario.Utility;
import com.melsario.adapters.CreatorPlaylistItemAdapter;
import com.melsario.interfaces.listeners.CreatorPlaylistListener;
import com.melsario.kingdom.model.CreatorPlaylist;
import com.melsario.player.PlayerServiceEvent;
import com.melsario.playlist.components.AddPlaylistActivity;
import com.melsario.playlist.components.AddSongToPlaylistActivity;
import com.melsario.playlist.components.CreatorPlaylistActivity;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;
import com.melsario.playlist.view.ICreatorPlaylistDeleteView;
import com.melsario.playlist.view.ICreatorPlaylistListView;
import com.melsario.tracker.ITrackerScreenView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class FavoriteCreatorPlaylistFragment extends BaseFavoriteFragment implements
        ICreatorPlaylistListView,
        ICreatorPlaylistDeleteView,
        CreatorPlaylistListener,
        ITrackerScreenView,
        CreatorPlaylistBottomMenu.CreatorPlaylistBottomListener {
    protected List mPlaylistList;
    protected Dialog mProgressDialog;

    public static final String MESSAGE_FAVORITE_CREATOR_PLAYLIST = "Favorite Creator Playlists";
    @Inject
    ICreatorPlaylistPresenter iCreatorPlaylistPresenter;

    public static FavoriteCreatorPlaylistFragment newInstance() {
        FavoriteCreatorPlaylistFragment fragment = new FavoriteCreatorPlaylistFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        mProgressDialog = LoadingDialog.newInstance(getContext());
        // Injection runs before attachView so the presenter field is set. The fragment is passed
        // twice because it serves as both the list view and the delete view.
        UAMPApplication.getAppContext().getDI().inject(this);
        iCreatorPlaylistPresenter.attachView(this, this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The swipe spinner is cleared right away, and the loading dialog covers the actual wait.
        mRefreshLayout.setOnRefreshListener(() -> {
            initial();
            mRefreshLayout.setRefreshing(false);
        });

        return rootView;
    }

    @Override
    protected void onShuffleAll() {
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void initial() {
        refresh();
    }

    /**
     * Builds a new adapter on each load. The trailing true flag goes to CreatorPlaylistItemAdapter
     * as given. The isAdded guard skips late callbacks.
     */
    private void setPlaylistList(List data) {
        if (isAdded()) {
            CreatorPlaylistItemAdapter mPlaylistItemAdapter = new CreatorPlaylistItemAdapter(getActivity(), data, this, this,true);
            mRecyclerView.setAdapter(mPlaylistItemAdapter);
            mPlaylistItemAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Unlike the favorite fragments, this one does not re-attach or sync here, because attachment
     * happens once in onCreateView.
     */
    private void refresh() {
        showDialog();
        iCreatorPlaylistPresenter.getPlaylistByFavorite(mPrefManager.getAccessToken(), mPrefManager.getRefreshToken());
    }

    /**
     * A non-null list hides the empty view and binds the rows. An empty list then shows the empty
     * view again. A null list leaves the empty view as it was and only closes the dialog.
     */
    private void setContainer(List playlists) {
        if (hasPlaylists(playlists)) {
            setViewEmptyVisibility(View.GONE, MESSAGE_FAVORITE_CREATOR_PLAYLIST);
            setPlaylistList(playlists);

            if (playlists.size() == 0)
                setViewEmptyVisibility(View.VISIBLE, MESSAGE_FAVORITE_CREATOR_PLAYLIST);
        }

        dismissDialog();
    }

    private void showDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    private void dismissDialog() {
        // Closes the dialog only when LoadingDialog.isViewAttached returns true for the activity
        // and dialog.
        if (LoadingDialog.isViewAttached(getActivity(), mProgressDialog)) {
            mProgressDialog.dismiss();
        }
    }

//    ======================================================================================================================================
//                                                                     interface
//    ======================================================================================================================================

    @Override
    public void onLoadedSuccess(ArrayList<CreatorPlaylist> creatorPlaylists) {
        mPlaylistList = creatorPlaylists;
        setContainer(mPlaylistList);
    }

    /**
     * Nothing closes the loading dialog on this path.
     */
    @Override
    public void onLoadedFail() {

    }

    @Override
    public void onDeletedSuccess() {
        // A successful delete shows a toast and then reloads, so the deleted row disappears only
        // after the new list arrives.
        Toast.makeText(getContext(), getString(R.string.msg_delete_playlist_successfully), Toast.LENGTH_LONG).show();
        refresh();
    }

    @Override
    public void onDeletedFail() {
        Toast.makeText(getContext(), getString(R.string.error_delete_playlist_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClicked(CreatorPlaylist data, int position) {
        startActivity(CreatorPlaylistActivity.getStartIntent(getContext(),data,false));
    }

    @Override
    public void onAddPlaylist() {
        // A null user id from the preferences leads to the base class dialog instead of opening
        // the create screen.
        if (mPrefManager.getUserId() == null)
            noUserIdDialog();
        else
            startActivity(AddPlaylistActivity.getStartIntent(getContext()));
    }

    @Override
    public void hit() {
        SimpleTracker.startFragment(this);
    }

    @Override
    public void onEditPlaylist(CreatorPlaylist data) {
        startActivity(AddPlaylistActivity.getStartIntent(getContext(), data));
    }

    @Override
    public void onAddSongs(CreatorPlaylist data) {
        startActivity(AddSongToPlaylistActivity.getStartIntent(getContext(), data.getId()));
    }

    @Override
    public void onDeletePlaylist(CreatorPlaylist data) {
        // Logs a "delete_playlist" analytics event with user and playlist details before asking
        // the presenter to delete by id. The outcome comes back in onDeletedSuccess or
        // onDeletedFail.
        Bundle bundle = new Bundle();
        bundle.putString("user_id", mPrefManager.getUserId());
        bundle.putString("user_name", mPrefManager.getUserName());
        bundle.putString("playlist", data.getId());
        bundle.putString("playlist", data.getTitle());
        FirebaseAnalytics.getInstance(getContext()).logEvent("delete_playlist", bundle);
        iCreatorPlaylistPresenter.deletePlaylist(data.getId(),
                mPrefManager.getAccessToken(),
                mPrefManager.getRefreshToken());
    }

    @Override
    public void onShare(CreatorPlaylist data) {
        // Shares a link made from a fixed prefix plus the playlist id, with empty share text.
        Utility.shareIntent(getContext(), "", "https://www.musicshare.example/p/" + data.getId());
    }

    /**
     * Treats any non-null list as present, including an empty one. setContainer handles the empty
     * case separately.
     */
    boolean hasPlaylists(List data) {
        return data != null;
    }

    @Subscribe
    public void onEvent(final PlayerServiceEvent event) {
    }
}
