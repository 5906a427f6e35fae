/*
 * Shows a passed-in album list in a vertical RecyclerView and handles the per-album menu actions.
 * newInstance stores the list as arguments. onCreateView binds the view and injects the favourite
 * presenter. When the list is present, it then builds an adapter that opens an album on click and
 * is given this fragment as well. Adding or removing a favourite attaches a fresh listener to the
 * shared presenter before each request. Sharing and viewing the artist start other screens.
 */
package com.melsario.album.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.android.uamp.UAMPApplication;
import com.melsario.AlbumBottomMenu;
import com.melsario.PopupDialog;
import com.melsario.R;
import com.melsario.ShareComposer;
import com.melsario.Utility;
import com.melsario.adapters.AlbumListAdapter;
import com.melsario.album.activity.AlbumActivity;
import com.melsario.artist.activity.ArtistActivity;
import com.melsario.favorite.model.AlbumModel;
import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.fragments.BaseFragment;
import com.melsario.interfaces.listeners.AlbumListener;
import com.melsario.interfaces.listeners.FavoriteListener;
import com.melsario.kingdom.model.Album;
import com.melsario.player.PlayerServiceEvent;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class AlbumListFragment extends BaseFragment implements AlbumBottomMenu.AlbumBottomListener {

    /**
     * Holds the same key text as the activity's extra, though each class keeps its own constant.
     */
    private static final String BUNDLE_ALBUM_LIST = "album_list:album_list";
    @BindView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;

    /**
     * Filled by the injection call in onCreateView and null before it.
     */
    @Inject
    IFavoritePresenter iFavoritePresenter;

    protected Unbinder mUnbinder;

    /**
     * The most recent add-to-favourites dialog. Each add click replaces it.
     */
    protected Dialog mPopupDialog;

    public static AlbumListFragment newInstance(ArrayList<Album> albumArrayList) {
        AlbumListFragment fragment = new AlbumListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(BUNDLE_ALBUM_LIST, albumArrayList);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        // Injection comes before setAlbumList, so the presenter is set before any menu action can
        // reach this fragment.
        UAMPApplication.getAppContext().getDI().inject(this);

        Bundle bundle = getArguments();
        // Without a list, the RecyclerView gets no adapter or layout manager.
        if (hasArguments(bundle)) {
            setAlbumList(bundle);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Subscribe
    public void onEvent(PlayerServiceEvent event) {

    }

    private boolean hasArguments(Bundle bundle) {
        return (bundle != null) && (bundle.getParcelableArrayList(BUNDLE_ALBUM_LIST) != null);
    }

    private void setAlbumList(Bundle bundle) {
        ArrayList<Album> albumList = bundle.getParcelableArrayList(BUNDLE_ALBUM_LIST);
        // The click position is ignored. Only the album decides which screen opens.
        AlbumListener albumListener = (album, position)
                -> startActivity(AlbumActivity.getStartIntent(getContext(), album));

        AlbumListAdapter albumListAdapter = new AlbumListAdapter(albumList, albumListener, getActivity(), this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(albumListAdapter);
        albumListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddMusicClicked(Album album) {
        // The dialog is created up front but shown only when the presenter calls onFavorite.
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
        AlbumModel albumModel = new AlbumModel();
        albumModel.setSlug(album.getSlug());
        // attachView precedes the request so the result reaches this click's listener. Because the
        // presenter is shared, a later click replaces that listener.
        iFavoritePresenter.attachView(getContext(), favoriteListener);
        iFavoritePresenter.addFavorite(albumModel);

        // The runnable reads the field when it fires, not when it was posted. If a second click
        // comes within 2000 ms, the first timer dismisses the newer dialog early. The checks make
        // an unshown or already closed dialog harmless.
        new Handler().postDelayed(() -> {
            if (mPopupDialog != null && mPopupDialog.isShowing()) {
                mPopupDialog.dismiss();
            }
        }, 2000);
    }

    @Override
    public void onRemoveMusicClicked(Album album) {
        // Both callbacks are empty, so removal gives no feedback beyond the toast below.
        FavoriteListener favoriteListener = new FavoriteListener() {
            @Override
            public void onFavorite() {

            }

            @Override
            public void onUnfavorite() {

            }
        };
        AlbumModel albumModel = new AlbumModel();
        albumModel.setSlug(album.getSlug());
        iFavoritePresenter.attachView(getContext(), favoriteListener);
        iFavoritePresenter.unFavorite(albumModel);
        // The toast appears at once, before any presenter callback.
        Toast.makeText(getActivity(), getString(R.string.title_remove_from_my_music, album.getName()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShareClicked(Album album) {
        // Both the message and the share link read the album's artist.
        String shareText = getString(R.string.msg_share_track, album.getName(), album.getArtist().getName());
        String url = new ShareComposer.Builder()
                .setArtistSlug(album.getArtist().getSlug())
                .setAlbumSlug(album.getSlug())
                .buildAlbumShare();

        Utility.shareIntent(getActivity(), shareText, url);
    }

    @Override
    public void onViewArtistClicked(Album album) {
        startActivity(ArtistActivity.getStartIntent(getActivity(), album.getArtist()));
    }
}
