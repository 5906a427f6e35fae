/*
 * Shows the user's favorite albums in a vertical list and lets each row be opened, favorited,
 * unfavorited, shared or used to open its artist. A load runs on every resume and on
 * pull-to-refresh; the injected presenter fetches the albums and calls back onFavoriteAlbumLoaded
 * or onFavoriteAlbumFailure, and both paths close the loading dialog. The presenter holds one
 * attached view at a time. Favorite actions swap that view for a one-off listener, and the next
 * refresh attaches this fragment again.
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
import com.melsario.AlbumBottomMenu;
import com.melsario.LabelBuilder;
import com.melsario.LoadingDialog;
import com.melsario.PopupDialog;
import com.melsario.R;
import com.melsario.ShareComposer;
import com.melsario.SimpleTracker;
import com.melsario.Utility;
import com.melsario.adapters.MyAlbumItemAdapter;
import com.melsario.album.activity.AlbumActivity;
import com.melsario.artist.activity.ArtistActivity;
import com.melsario.favorite.model.AlbumModel;
import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.favorite.view.IFavoriteAlbumView;
import com.melsario.interfaces.listeners.AlbumListener;
import com.melsario.interfaces.listeners.FavoriteListener;
import com.melsario.kingdom.model.Album;
import com.melsario.player.PlayerServiceEvent;
import com.melsario.tracker.ITrackerScreenView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class FavoriteAlbumFragment extends BaseFavoriteFragment implements
        IFavoriteAlbumView,
        AlbumListener,
        ITrackerScreenView,
        AlbumBottomMenu.AlbumBottomListener {

    /**
     * Last list delivered by the presenter. It is replaced on every successful load and never
     * edited in place.
     */
    protected List mAlbumList;
    protected Dialog mProgressDialog;

    public static final String MESSAGE_ALBUM = "Albums";
    protected Dialog mPopupDialog;
    /**
     * Set by injection in onCreateView. Every load and favorite change goes through it, so nothing
     * may call refresh before the inject call has run.
     */
    @Inject
    IFavoritePresenter presenter;

    public static FavoriteAlbumFragment newInstance() {
        FavoriteAlbumFragment fragment = new FavoriteAlbumFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Injection has to come before initial() below, because refresh dereferences the
        // presenter.
        UAMPApplication.getAppContext().getDI().inject(this);
        mProgressDialog = LoadingDialog.newInstance(getContext());

        // A load starts here only when the arguments carry an album list. Because onResume also
        // calls refresh, a fragment created with such arguments loads twice on first show.
        if (hasArguments(getArguments())) {
            initial();
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The swipe spinner is cleared right after the request starts, so while it runs only the
        // loading dialog shows progress.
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

    /**
     * Shows the loading dialog, attaches this fragment as the presenter's view, syncs favorites,
     * then requests albums with the stored access and refresh tokens. Attaching first means the
     * result reaches onFavoriteAlbumLoaded here, even if a favorite action had attached a listener
     * earlier.
     */
    private void refresh() {
        showDialog();
        presenter.attachView(getContext(), this);
        presenter.syncFavorite();
        presenter.getFavoriteAlbumsFromService(mPrefManager.getAccessToken(), mPrefManager.getRefreshToken());
    }

    private void initial() {
        refresh();
    }

    /**
     * Each load builds a fresh adapter rather than updating the old one. The isAdded check skips
     * the update when the result arrives after the fragment has left its activity.
     */
    private void setAlbumList(List data) {
        if (isAdded()) {
            MyAlbumItemAdapter mAlbumItemAdapter = new MyAlbumItemAdapter(getActivity(), data, this, this);
            mRecyclerView.setAdapter(mAlbumItemAdapter);
            mAlbumItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty or null result shows the empty view with the "Albums" message and keeps the old
     * adapter. Either way the loading dialog is closed.
     */
    private void setContainer(List data) {
        if (hasAlbums(data)) {
            setViewEmptyVisibility(View.GONE, MESSAGE_ALBUM);
            setAlbumList(data);
        } else {
            setViewEmptyVisibility(View.VISIBLE, MESSAGE_ALBUM);
        }
        dismissDialog();
    }

    /**
     * Checks only that the key is present with a non-null list, so an empty list still counts as
     * arguments. The list itself is never read.
     */
    boolean hasArguments(Bundle bundle) {
        if (bundle == null) return false;

        ArrayList<Album> albums = bundle.getParcelableArrayList(BUNDLE_ALBUM_LIST);
        return albums != null;
    }

    /**
     * For example, null gives false, an empty list gives false and a one-album list gives true.
     */
    boolean hasAlbums(List data) {
        return data != null && data.size() != 0;
    }

    private void showDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    private void dismissDialog() {
        // Dismisses only when LoadingDialog.isViewAttached returns true for the current activity
        // and dialog, which covers callbacks that arrive after the screen has gone.
        if (LoadingDialog.isViewAttached(getActivity(), mProgressDialog)) {
            mProgressDialog.dismiss();
        }
    }

    private static final String BUNDLE_ALBUM_LIST = "favorite_album:album_list";

    @Override
    public void onFavoriteAlbumLoaded(ArrayList<Album> albums) {
        mAlbumList = albums;
        setContainer(mAlbumList);
    }

    @Override
    public void onFavoriteAlbumFailure() {
        dismissDialog();
    }

    /**
     * Every event is sent under the "My Music : Album" category with a value of 0.
     */
    private void sendActionEvent(String event, String label) {
        SimpleTracker.sendEvent(getActivity(), "My Music : Album", event, label, 0L);

    }

    @Override
    public void onClicked(Album album, int selectedIndex) {

        sendActionEvent("Click", album.getName());

        startActivity(AlbumActivity.getStartIntent(getContext(),album,true));

    }

    @Override
    public void hit() {
        SimpleTracker.startFragment(this);
    }

    @Override
    public void onAddMusicClicked(Album model) {
        // A new popup replaces the field on every tap. It appears only if the presenter calls the
        // listener's onFavorite.
        mPopupDialog = PopupDialog.newInstance(getActivity(),
                R.drawable.animate_list_add_my_music,
                getString(R.string.msg_add_my_music));

        FavoriteListener listener = new FavoriteListener() {
            @Override
            public void onFavorite() {
                mPopupDialog.show();
            }

            @Override
            public void onUnfavorite() {

            }
        };

        AlbumModel albumModel = new AlbumModel();
        albumModel.setSlug(model.getSlug());
        // From here until the next refresh, the presenter reports to this listener instead of to
        // the fragment.
        presenter.attachView(getContext(), listener);
        presenter.addFavorite(albumModel);

        // Hide the confirmation popup after two seconds
        new Handler().postDelayed(() -> {
            if (mPopupDialog != null && mPopupDialog.isShowing()) {
                mPopupDialog.dismiss();
            }
        }, 2000L);

        sendActionEvent("Add Favorite", LabelBuilder.buildLabelAlbum(model.getArtist().getName(), model.getName()));
    }

    @Override
    public void onRemoveMusicClicked(Album model) {
        FavoriteListener listener = new FavoriteListener() {
            @Override
            public void onFavorite() {

            }

            @Override
            public void onUnfavorite() {

            }
        };

        AlbumModel albumModel = new AlbumModel();
        albumModel.setSlug(model.getSlug());
        presenter.attachView(getContext(), listener);
        // The refresh below re-attaches the fragment and reloads the list, so the removed album
        // drops out once the presenter responds.
        presenter.unFavorite(albumModel);

        sendActionEvent("Remove Favorite", LabelBuilder.buildLabelAlbum(model.getArtist().getName(), model.getName()));
        Toast.makeText(getActivity(), getString(R.string.title_remove_from_my_music, model.getName()), Toast.LENGTH_SHORT).show();
        refresh();
    }

    @Override
    public void onShareClicked(Album model) {
        // The share text takes the album name and its artist's name. The link is built from the
        // artist slug and the album slug.
        String shareText = getString(R.string.msg_share_track,
                model.getName(),
                model.getArtist().getName());

        String url = new ShareComposer.Builder().setArtistSlug(model.getArtist().getSlug())
                .setAlbumSlug(model.getSlug())
                .buildAlbumShare();

        Utility.shareIntent(getActivity(), shareText, url);
        sendActionEvent("Share", LabelBuilder.buildLabelAlbum(model.getArtist().getName(), model.getName()));
    }

    @Override
    public void onViewArtistClicked(Album model) {
        startActivity(ArtistActivity.getStartIntent(getActivity(), model.getArtist()));
        sendActionEvent("View Artist", model.getName());
    }

    @Subscribe
    public void onEvent(PlayerServiceEvent event) {
    }
}
