/*
 * Shows the user's favorite playlists in a vertical list with open, favorite, unfavorite and share
 * actions on each row. Each resume or pull-to-refresh reloads through the injected favorite
 * presenter, which replies through onFavoritePlaylistLoaded or onFavoritePlaylistFailure, and both
 * close the loading dialog. The presenter keeps a single attached view. The add and remove actions
 * attach a throwaway listener, and refresh attaches this fragment back before loading.
 */
package com.melsario.favorite.components;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.android.uamp.UAMPApplication;
import com.melsario.LoadingDialog;
import com.melsario.PlaylistBottomMenu;
import com.melsario.PopupDialog;
import com.melsario.R;
import com.melsario.ShareComposer;
import com.melsario.SimpleTracker;
import com.melsario.Utility;
import com.melsario.adapters.MyPlaylistItemAdapter;
import com.melsario.favorite.model.PlaylistModel;
import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.favorite.view.IFavoritePlaylistView;
import com.melsario.interfaces.listeners.FavoriteListener;
import com.melsario.interfaces.listeners.MyPlaylistListener;
import com.melsario.kingdom.model.Playlist;
import com.melsario.player.PlayerServiceEvent;
import com.melsario.playlist.components.PlaylistActivity;
import com.melsario.tracker.ITrackerScreenView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class FavoritePlaylistFragment extends BaseFavoriteFragment implements
        IFavoritePlaylistView,
        MyPlaylistListener,
        ITrackerScreenView,
        PlaylistBottomMenu.PlaylistBottomListener {

    protected List mPlaylistList;
    protected Dialog mProgressDialog;

    public static final String MESSAGE_PLAYLIST = "Playlists";
    protected Dialog mPopupDialog;
    /**
     * Injected in onCreateView before initial() can run. It is shared between list loading and
     * favorite changes, which swap its attached view.
     */
    @Inject
    IFavoritePresenter presenter;

    public static FavoritePlaylistFragment newInstance() {
        FavoritePlaylistFragment fragment = new FavoritePlaylistFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        UAMPApplication.getAppContext().getDI().inject(this);
        mProgressDialog = LoadingDialog.newInstance(getContext());

        // Loads only when the arguments hold a playlist list. onResume loads again, so such a
        // fragment fetches twice when first shown.
        if (hasArguments(getArguments())) {
            initial();
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);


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

    private void setPlaylistList(List data) {
        if (isAdded()) {
            MyPlaylistItemAdapter mPlaylistItemAdapter = new MyPlaylistItemAdapter(getActivity(), data, this, this);
            mRecyclerView.setAdapter(mPlaylistItemAdapter);
            mPlaylistItemAdapter.notifyDataSetChanged();
        }
    }


    /**
     * The order is: show the dialog, attach this fragment, sync favorites, then fetch with the
     * stored tokens. Attaching first sends the result here rather than to a listener left by a
     * favorite action.
     */
    private void refresh() {
        showDialog();
        presenter.attachView(getContext(), this);
        presenter.syncFavorite();
        presenter.getFavoritePlaylistsFromService(mPrefManager.getAccessToken(), mPrefManager.getRefreshToken());
    }

    /**
     * A null or empty result shows the empty view with "Playlists" and keeps the previous adapter.
     * The dialog closes in both cases.
     */
    private void setContainer(List data) {
        if (hasPlaylists(data)) {
            setViewEmptyVisibility(View.GONE, MESSAGE_PLAYLIST);
            setPlaylistList(data);
        } else {
            setViewEmptyVisibility(View.VISIBLE, MESSAGE_PLAYLIST);
        }

        dismissDialog();
    }

    private static final String BUNDLE_PLAYLIST_LIST = "favorite_playlist:playlist";

    /**
     * Only checks that the key maps to a non-null list. An empty list still passes, and its
     * contents are not used.
     */
    boolean hasArguments(Bundle bundle) {
        if (bundle == null) return false;

        ArrayList<Playlist> playlists = bundle.getParcelableArrayList(BUNDLE_PLAYLIST_LIST);
        return playlists != null;
    }

    /**
     * For example, null gives false, size 0 gives false and size 3 gives true.
     */
    boolean hasPlaylists(List data) {
        return data != null && data.size() != 0;
    }

    private void showDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    private void dismissDialog() {
        if (LoadingDialog.isViewAttached(getActivity(), mProgressDialog)) {
            mProgressDialog.dismiss();
        }
    }
//    ======================================================================================================================================
//                                                                     interface
//    ======================================================================================================================================

    @Override
    public void onFavoritePlaylistLoaded(ArrayList<Playlist> data) {
        mPlaylistList = data;
        setContainer(mPlaylistList);
    }

    @Override
    public void onFavoritePlaylistFailure() {
        dismissDialog();
    }

    /**
     * Every event uses the "My Music : Playlist" category with value 0. The label is the playlist
     * name.
     */
    private void sendClickEvent(String event, String label) {
        SimpleTracker.sendEvent(getActivity(), "My Music : Playlist", event, label, 0L);
    }

    @Override
    public void onClicked(Playlist data, int position) {
        sendClickEvent("Click", data.getName());
        startActivity(PlaylistActivity.getStartIntent(getContext(),data));
    }

    @Override
    public void hit() {
        SimpleTracker.startFragment(this);
    }

    @Override
    public void onAddMusicClicked(Playlist data) {

        // Each tap replaces the popup field. The popup shows only if the presenter calls
        // onFavorite on the listener below.
        mPopupDialog = PopupDialog.newInstance(getActivity(),
                R.drawable.animate_list_add_my_music,
                getString(R.string.msg_add_my_music));

        FavoriteListener favoriteListener = new FavoriteListener() {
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
        // The presenter now reports to this listener until the next refresh re-attaches the
        // fragment.
        presenter.attachView(getContext(), favoriteListener);
        presenter.addFavorite(model);

        // Hide the confirmation popup after two seconds
        new Handler().postDelayed(() -> {
            if (mPopupDialog != null && mPopupDialog.isShowing()) {
                mPopupDialog.dismiss();
            }
        }, 2000L);

        sendClickEvent("Add Favorite", data.getName());
    }

    @Override
    public void onRemoveMusicClicked(Playlist data) {
        FavoriteListener favoriteListener = new FavoriteListener() {
            @Override
            public void onFavorite() {

            }

            @Override
            public void onUnfavorite() {

            }
        };

        PlaylistModel model = new PlaylistModel();
        model.setSlug(data.getSlug());
        presenter.attachView(getContext(), favoriteListener);
        // The refresh right after re-attaches the fragment and reloads, so the list drops the
        // playlist once the presenter answers.
        presenter.unFavorite(model);
        sendClickEvent("Remove Favorite", data.getName());
        Toast.makeText(getActivity(), getString(R.string.title_remove_from_my_music, data.getName()), Toast.LENGTH_SHORT).show();
        refresh();
    }

    @Override
    public void onShareClicked(Playlist data) {
        String shareText = getString(R.string.msg_share_playlist,
                data.getName());

        // The share link uses only the playlist slug, and the text uses only its name.
        String url = new ShareComposer.Builder().setPlaylistSlug(data.getSlug()).buildPlaylistShare();

        Utility.shareIntent(getActivity(), shareText, url);

        sendClickEvent("Share", data.getName());
    }

    @Subscribe
    public void onEvent(final PlayerServiceEvent event) {
    }
}
