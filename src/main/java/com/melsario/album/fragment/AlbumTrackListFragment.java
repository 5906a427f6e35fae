/*
 * Shows one album's tracks in a vertical RecyclerView and turns the track, album and playlist menu
 * actions into favorite, offline, share, navigation, playlist and playback calls. newInstance
 * packs the album and a favorite flag into arguments, and onCreateView binds views, injects the
 * two presenters and then builds the list from those arguments. mAlbum and mTrackList are shared
 * state read by both playback paths: onEvent builds a player playlist once the service connects,
 * and onClicked replaces it before playing. Adding a song to a playlist runs in order:
 * onAddSongToPlaylist loads the user's playlists and opens menu, onPlaylistSelected sends the
 * request, and onSuccess or onFail dismiss that menu.
 */
package com.melsario.album.fragment;

import android.app.Activity;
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
import com.melsario.AddSongToPlaylistBottomMenu;
import com.melsario.AlbumBottomMenu;
import com.melsario.ItemOffsetDecoration;
import com.melsario.LabelBuilder;
import com.melsario.LoadingDialog;
import com.melsario.PopupDialog;
import com.melsario.PreferenceManager;
import com.melsario.R;
import com.melsario.ShareComposer;
import com.melsario.SimpleTracker;
import com.melsario.TrackBottomMenu;
import com.melsario.Utility;
import com.melsario.adapters.AlbumTrackAdapter;
import com.melsario.album.activity.AlbumActivity;
import com.melsario.artist.activity.ArtistActivity;
import com.melsario.favorite.model.AlbumModel;
import com.melsario.favorite.model.TrackModel;
import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.fragments.BaseFragment;
import com.melsario.interfaces.listeners.FavoriteListener;
import com.melsario.interfaces.listeners.TrackListener;
import com.melsario.kingdom.model.Album;
import com.melsario.kingdom.model.Artist;
import com.melsario.kingdom.model.CreatorPlaylist;
import com.melsario.kingdom.model.Track;
import com.melsario.kingdom.response.CreatorPlaylistResponse;
import com.melsario.offline.OfflinePresenter;
import com.melsario.player.FullScreenPlayerActivity;
import com.melsario.player.PlayerServiceEvent;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;
import com.melsario.playlist.view.IAddSongToPlaylistView;
import com.melsario.playlist.view.ICreatorPlaylistListView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class AlbumTrackListFragment extends BaseFragment implements TrackListener, TrackBottomMenu.TrackBottomListener,
        AlbumBottomMenu.AlbumBottomListener, AddSongToPlaylistBottomMenu.AddSongBottomListener,
        IAddSongToPlaylistView {

    /**
     * Argument keys written by newInstance and read by hasArguments and setTrackList, so all three
     * must use the same constants.
     */
    private static final String BUNDLE_ALBUM = "album_track_list:album";
    private static final String BUNDLE_IS_FAVORITE = "album_track_list:is_favorite";

    /**
     * Both presenters stay null until onCreateView runs the injection, so no handler may use them
     * before the view exists.
     */
    @Inject
    IFavoritePresenter iFavoritePresenter;

    @Inject
    ICreatorPlaylistPresenter iCreatorPlaylistPresenter;

    /**
     * Assigned by ButterKnife.bind in onCreateView and set back to null by mUnbinder.unbind in
     * onDestroyView.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Shown before the playlist request in onAddSongToPlaylist and dismissed by either load
     * callback.
     */
    Dialog mProgressDialog;
    /**
     * Each add or offline handler replaces this field, and each delayed dismiss reads the field
     * when it fires, so it closes whichever popup is current 2000 ms later.
     */
    protected Dialog mPopupDialog;
    /**
     * Assigned only in onLoadedSuccess; onSuccess and onFail dismiss it after a song is added.
     */
    AddSongToPlaylistBottomMenu menu;
    Album mAlbum;

    protected List<Track> mTrackList;
    protected Unbinder mUnbinder;
    /**
     * Only selects the placement label passed to the player; for example true gives "Favorite
     * Albums" and false gives "Album".
     */
    boolean isFavorite = false;

    public AlbumTrackListFragment() {
        // Required empty public constructor
    }

    /**
     * The album is stored as a Parcelable; newInstance(album, false) leaves isFavorite false and
     * the placement "Album".
     */
    public static AlbumTrackListFragment newInstance(Album album, boolean isFavorite) {
        AlbumTrackListFragment fragment = new AlbumTrackListFragment();
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_ALBUM, album);
        args.putBoolean(BUNDLE_IS_FAVORITE, isFavorite);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding must come before setTrackList, which uses mRecyclerView, and injection must come
        // before any handler reaches the presenters.
        View view = inflater.inflate(R.layout.fragment_recycler_view_nested, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        mProgressDialog = LoadingDialog.newInstance(getContext());

        UAMPApplication.getAppContext().getDI().inject(this);

        Bundle bundle = getArguments();
        // With no bundle or no album argument, the list gets no adapter and mAlbum and mTrackList
        // stay null.
        if (hasArguments(bundle)) {
            setTrackList(bundle);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mRecyclerView; the binding throws IllegalStateException if unbind runs a second
        // time.
        mUnbinder.unbind();
    }

    @Subscribe
    public void onEvent(PlayerServiceEvent event) {
        // Any status other than connected is ignored, and an already ready playlist is kept rather
        // than rebuilt from this album.
        if ("PlayerServiceEvent_CONNECTED".equals(event.status)) {
            if (!mPlayer.isPlaylistReady()) {
                mPlayer.buildPlaylist(mTrackList, mAlbum.getSlug(),
                        getPlacement(isFavorite), mAlbum.getName(), "");
            }
        }
    }

    private void setTrackList(Bundle bundle) {
        mAlbum = bundle.getParcelable(AlbumTrackListFragment.BUNDLE_ALBUM);

        // getBoolean returns false for a missing key, so isFavorite can only change from false to
        // true here.
        if (bundle.getBoolean(AlbumTrackListFragment.BUNDLE_IS_FAVORITE)) {
            isFavorite = bundle.getBoolean(AlbumTrackListFragment.BUNDLE_IS_FAVORITE);
        }

        // The adapter and mTrackList both take their tracks from mAlbum.getMusics(), which lets
        // the adapter position passed to onClicked index the player playlist built from
        // mTrackList.
        AlbumTrackAdapter adapter = new AlbumTrackAdapter(getActivity(), mAlbum.getMusics(), this, this, this);

        mTrackList = mAlbum.getMusics();

        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        // setTrackList runs on each onCreateView, and each new view gets its own single
        // decoration.
        ItemOffsetDecoration renewItemDecoration = new ItemOffsetDecoration(getContext(), R.dimen.default_space);
        mRecyclerView.addItemDecoration(renewItemDecoration);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    boolean hasArguments(Bundle bundle) {
        // True only for a non-null bundle that holds an album under BUNDLE_ALBUM.
        return bundle != null && bundle.getParcelable(AlbumTrackListFragment.BUNDLE_ALBUM) != null;
    }

    @Override
    public void onClicked(Track track, int position) {
        // When a playlist is ready, the player queue is replaced with this album's tracks before
        // playing, so position refers to mTrackList.
        if (mPlayer.isPlaylistReady()) {
            mPlayer.replacePlaylist(
                    mTrackList, "", mAlbum.getSlug(),
                    getPlacement(isFavorite),
                    mAlbum.getName(), "");

            FullScreenPlayerActivity fullScreenActivity = new FullScreenPlayerActivity();
            fullScreenActivity.setShuffleToggle(false);
        }

        // Playback needs a bound service and a ready playlist; if neither holds, the tap does
        // nothing until onEvent has built a playlist.
        if (mPlayer.isServiceBound() && mPlayer.isPlaylistReady()) {
            mPlayer.play(position);
        }
    }

    @Override
    public void onAddMusicClicked(Track track) {
        // The popup is created first but shown only when the presenter calls onFavorite.
        mPopupDialog = PopupDialog.newInstance(getContext(),
                R.drawable.animate_list_add_my_music,
                getString(R.string.msg_add_my_music)
        );

        FavoriteListener favoriteListener = new FavoriteListener() {
            @Override
            public void onFavorite() {
                mPopupDialog.show();
            }

            @Override
            public void onUnfavorite() {
            }
        };

        TrackModel trackModel = new TrackModel();
        trackModel.setMusicSlug(track.getSlug());

        // The listener is attached just before the request, so this action's callback is the one
        // registered when addFavorite runs.
        iFavoritePresenter.attachView(getContext(), favoriteListener);
        iFavoritePresenter.addFavorite(trackModel);

        // Closes the popup after 2000 ms if it is still open; if onFavorite was never called,
        // there is nothing to close.
        new Handler().postDelayed(() -> {
            if (mPopupDialog != null) {
                if (mPopupDialog.isShowing()) {
                    mPopupDialog.dismiss();
                }
            }
        }, 2000);
        // The label combines the track's artist name, album name and title, so the track must
        // carry an artist and an album.
        sendActionEvent("Add Favorite", LabelBuilder.buildLabelMusic(track.getArtist().getName(),
                track.getAlbum().getName(), track.getTitle()));
    }

    @Override
    public void onRemoveMusicClicked(Track track) {
        // Both callbacks are empty, so the result of the unfavorite call has no effect on the
        // screen.
        FavoriteListener favoriteListener = new FavoriteListener() {
            @Override
            public void onFavorite() {
            }

            @Override
            public void onUnfavorite() {
            }
        };

        TrackModel trackModel = new TrackModel();
        trackModel.setMusicSlug(track.getSlug());

        iFavoritePresenter.attachView(getContext(), favoriteListener);
        iFavoritePresenter.unFavorite(trackModel);

        sendActionEvent("Remove Favorite", LabelBuilder.buildLabelMusic(track.getArtist().getName(),
                track.getAlbum().getName(), track.getTitle()));

        // The toast appears at once and does not wait for the presenter's result.
        Toast.makeText(getContext(), getString(R.string.title_remove_from_my_music, track.getTitle()),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAddSongToPlaylist(Track track) {
        PreferenceManager preferenceManager = new PreferenceManager(getActivity());
        // With no stored user id, only noUserIdDialog is shown and no playlist request is sent.
        if (preferenceManager.getUserId() == null){
            noUserIdDialog();
        } else {
            // Kept in locals so the anonymous view below can pass the activity and this fragment
            // to the bottom menu.
            Activity activity = getActivity();
            AddSongToPlaylistBottomMenu.AddSongBottomListener listener = this;
            iCreatorPlaylistPresenter.attachView(new ICreatorPlaylistListView() {
                @Override
                public void onLoadedSuccess(ArrayList<CreatorPlaylist> arrayList) {
                    // The callbacks act only while isViewAttached holds; otherwise the progress
                    // dialog stays and menu is not created.
                    if (LoadingDialog.isViewAttached(getActivity(), mProgressDialog)) {
                        mProgressDialog.dismiss();
                        menu = new AddSongToPlaylistBottomMenu(activity, listener, arrayList, track);
                        menu.show();
                    }
                }

                @Override
                public void onLoadedFail() {
                    if (LoadingDialog.isViewAttached(getActivity(), mProgressDialog)) {
                        mProgressDialog.dismiss();
                    }
                }
            });
            // Shown before the request, so either callback has a dialog to dismiss.
            mProgressDialog.show();
            iCreatorPlaylistPresenter.getPlaylistByUserId(preferenceManager.getAccessToken(),
                    preferenceManager.getRefreshToken(), 0, 0);
        }
    }

    @Override
    public void onSaveOfflineClicked(Track track) {
        mPopupDialog = PopupDialog.newInstance(getContext(),
                R.drawable.animate_list_save_music_offline,
                getString(R.string.msg_add_offline_music)
        );
        // Unlike the favorite-only path, the popup is shown at once and shown again when
        // onFavorite fires.
        mPopupDialog.show();

        FavoriteListener favoriteListener = new FavoriteListener() {
            @Override
            public void onFavorite() {
                mPopupDialog.show();
            }

            @Override
            public void onUnfavorite() {
            }
        };

        TrackModel trackModel = new TrackModel();
        trackModel.setMusicSlug(track.getSlug());

        iFavoritePresenter.attachView(getContext(), favoriteListener);
        iFavoritePresenter.addFavorite(trackModel);

        // The offline save starts right after the favorite request and does not depend on its
        // outcome.
        OfflinePresenter offlinePresenter = new OfflinePresenter(getActivity(), track);
        offlinePresenter.saveForOffline();

        new Handler().postDelayed(() -> {
            if (mPopupDialog != null) {
                if (mPopupDialog.isShowing()) {
                    mPopupDialog.dismiss();
                }
            }
        }, 2000);

        sendActionEvent("Add Favorite from offline", LabelBuilder.buildLabelMusic(track.getArtist().getName(),
                track.getAlbum().getName(), track.getTitle()));
    }

    @Override
    public void onRemoveOfflineClicked(Track track) {
        // Removes the stored offline record and then the file; the favorite state is left
        // unchanged.
        OfflinePresenter offlinePresenter = new OfflinePresenter(getActivity(), track);
        offlinePresenter.removeOfflineTrack();
        offlinePresenter.removeFile();

        sendActionEvent("Remove", LabelBuilder.buildLabelMusic(track.getArtist().getName(),
                track.getAlbum().getName(), track.getTitle()));

        Toast.makeText(getContext(), getString(R.string.title_remove_from_offline, track.getTitle()),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShareClicked(Track track) {
        String title = getString(R.string.msg_share_track, track.getTitle(), track.getArtist().getName());

        // The share link is built from the artist slug and the track slug.
        String url = new ShareComposer
                .Builder()
                .setArtistSlug(track.getArtist().getSlug())
                .setMusicSlug(track.getSlug())
                .buildMusicShare();

        Utility.shareIntent(getActivity(), title, url);

        sendActionEvent("Share", LabelBuilder.buildLabelMusic(track.getArtist().getName(),
                track.getAlbum().getName(), track.getTitle()));
    }

    @Override
    public void onShareInstagramStories(Track track) {
        String url = new ShareComposer
                .Builder()
                .setArtistSlug(track.getArtist().getSlug())
                .setMusicSlug(track.getSlug())
                .buildMusicShare();

        // Sends the track together with the same music share link to Instagram Stories, without an
        // analytics event.
        Utility.shareInstagramStories(getActivity(), track, url);
    }

    @Override
    public void onViewArtistClicked(Artist artist) {
        startActivity(ArtistActivity.getStartIntent(getContext(), artist));

        sendActionEvent("View Artist", artist.getName());
    }

    @Override
    public void onViewAlbumClicked(Album album) {
        startActivity(AlbumActivity.getStartIntent(getContext(), album));

        sendActionEvent("View Album", LabelBuilder.buildLabelAlbum(album.getArtist().getName(),
                album.getName()));
    }

    /**
     * All events of this screen share the screen name "Music : Album" and a value of 0.
     */
    protected void sendActionEvent(String action, String label) {
        String screenName = "Music : Album";
        SimpleTracker.sendEvent(getActivity(), screenName, action, label, 0L);
    }

    /**
     * Album overload from AlbumBottomListener; it follows the same popup, favorite and delayed
     * dismiss steps as the track version, using an AlbumModel keyed by slug.
     */
    @Override
    public void onAddMusicClicked(Album album) {
        mPopupDialog = PopupDialog.newInstance(getActivity(),
                R.drawable.animate_list_add_my_music,
                getString(R.string.msg_add_my_music)
        );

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

        iFavoritePresenter.attachView(getContext(), favoriteListener);
        iFavoritePresenter.addFavorite(albumModel);

        new Handler().postDelayed(() -> {
            if (mPopupDialog != null) {
                if (mPopupDialog.isShowing()) {
                    mPopupDialog.dismiss();
                }
            }
        }, 2000);

        sendActionEvent("Add Favorite", LabelBuilder.buildLabelAlbum(album.getArtist().getName(), album.getName()));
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

        AlbumModel albumModel = new AlbumModel();
        albumModel.setSlug(album.getSlug());

        iFavoritePresenter.attachView(getContext(), favoriteListener);
        // The album unfavorite result is ignored by the empty listener, and the toast is shown
        // immediately.
        iFavoritePresenter.unFavorite(albumModel);

        sendActionEvent("Remove Favorite", LabelBuilder.buildLabelAlbum(album.getArtist().getName(), album.getName()));

        Toast.makeText(getActivity(), getString(R.string.title_remove_from_my_music, album.getName()),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShareClicked(Album album) {
        // Reuses the track share string, with the album name in place of the track title.
        String title = getString(R.string.msg_share_track, album.getName(), album.getArtist().getName());

        String url = new ShareComposer
                .Builder()
                .setArtistSlug(album.getArtist().getSlug())
                .setAlbumSlug(album.getSlug())
                .buildAlbumShare();

        Utility.shareIntent(getActivity(), title, url);

        sendActionEvent("Share", LabelBuilder.buildLabelAlbum(album.getArtist().getName(), album.getName()));
    }

    @Override
    public void onViewArtistClicked(Album album) {
        startActivity(ArtistActivity.getStartIntent(getActivity(), album.getArtist()));

        sendActionEvent("View Artist", album.getName());
    }

    /**
     * Part of the bottom menu listener; removing songs is not handled on this screen.
     */
    @Override
    public void onRemoveSong(Track track, CreatorPlaylist creatorPlaylist) {

    }

    @Override
    public void onPlaylistSelected(CreatorPlaylist creatorPlaylist, Track track) {
        // The analytics bundle carries the user id and name from preferences and the chosen
        // playlist and track ids and titles.
        PreferenceManager preferenceManager = new PreferenceManager(getActivity());

        Bundle bundleAPD = new Bundle();
        bundleAPD.putString("user_id", preferenceManager.getUserId());
        bundleAPD.putString("user_name", preferenceManager.getUserName());
        bundleAPD.putString("playlist_id", creatorPlaylist.getId());
        bundleAPD.putString("playlist_title", creatorPlaylist.getTitle());
        bundleAPD.putString("track_slug", track.getSlug());
        bundleAPD.putString("track_title", track.getTitle());
        FirebaseAnalytics
                .getInstance(getContext())
                .logEvent("add_song_to_playlist", bundleAPD);

        // Attaching this fragment routes the add result to onSuccess or onFail below.
        iCreatorPlaylistPresenter.attachView(this);
        // Integer.parseInt throws NumberFormatException when the playlist id is not a decimal
        // integer.
        iCreatorPlaylistPresenter.addSongToPlaylist(Integer.parseInt(creatorPlaylist.getId()),
                track.getSlug(), preferenceManager.getAccessToken(), preferenceManager.getRefreshToken());
    }

    @Override
    public void onSuccess(CreatorPlaylistResponse creatorPlaylists) {
        // Closes the playlist picker that onLoadedSuccess opened, and then reports the result.
        menu.dismiss();

        Toast.makeText(getContext(), getString(R.string.msg_add_song_to_playlist_successfully), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFail() {
        menu.dismiss();

        Toast.makeText(getContext(), getString(R.string.error_add_song_to_playlist_error), Toast.LENGTH_LONG).show();
    }

    /**
     * The placement label passed to the player when it builds or replaces the playlist.
     */
    private String getPlacement(boolean isFavorite) {
        return isFavorite ? "Favorite Albums" : "Album";
    }
}
