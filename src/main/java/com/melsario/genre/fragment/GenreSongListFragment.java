/*
 * Shows a genre's tracks as a vertical list and sends each row or bottom-menu action to the
 * player, the favorite presenter, offline storage, sharing or the playlist presenter. newInstance
 * puts the tracks and title into a Bundle. onCreateView injects the presenters, reads that Bundle,
 * and either connects a TrackAdapter and a ListFactoryFragment to the same list or hides the
 * container. Shuffle state set by onShuffleAll changes how a later row click starts playback.
 * Adding to a playlist takes two calls: onAddSongToPlaylist loads the user's playlists into a
 * bottom menu, then onPlaylistSelected posts the song, and onSuccess or onFail closes that menu.
 */
package com.melsario.genre.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.android.uamp.UAMPApplication;
import com.example.android.uamp.utils.LogHelper;
import com.melsario.AddSongToPlaylistBottomMenu;
import com.melsario.LabelBuilder;
import com.melsario.LoadingDialog;
import com.melsario.PopupDialog;
import com.melsario.PreferenceManager;
import com.melsario.R;
import com.melsario.ShareComposer;
import com.melsario.SimpleTracker;
import com.melsario.TrackBottomMenu;
import com.melsario.Utility;
import com.melsario.adapters.TrackAdapter;
import com.melsario.album.activity.AlbumActivity;
import com.melsario.artist.activity.ArtistActivity;
import com.melsario.browse.components.BaseBrowseSongFragment;
import com.melsario.browse.components.ListFactoryFragment;
import com.melsario.favorite.model.TrackModel;
import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.interfaces.listeners.FavoriteListener;
import com.melsario.interfaces.listeners.TrackListener;
import com.melsario.kingdom.model.Album;
import com.melsario.kingdom.model.Artist;
import com.melsario.kingdom.model.CreatorPlaylist;
import com.melsario.kingdom.model.Track;
import com.melsario.kingdom.response.CreatorPlaylistResponse;
import com.melsario.offline.OfflinePresenter;
import com.melsario.player.PlayerServiceEvent;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;
import com.melsario.playlist.view.IAddSongToPlaylistView;
import com.melsario.playlist.view.ICreatorPlaylistListView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class GenreSongListFragment extends BaseBrowseSongFragment implements TrackListener, TrackBottomMenu.TrackBottomListener, AddSongToPlaylistBottomMenu.AddSongBottomListener, IAddSongToPlaylistView {
    public static final String TAG = LogHelper.makeLogTag(GenreSongListFragment.class);
    public static final String EXTRA_KEY = "mood:key";
    private static final String BUNDLE_TRACK_LIST = "key:track_list";
    private static final String BUNDLE_TITLE = "key:title";
    /**
     * The list read from the arguments; the adapter and mListFactoryFragment are given this same
     * instance.
     */
    List mTrackList;

    List mShuffleList;
    @Inject
    IFavoritePresenter iFavoritePresenter;
    Dialog mProgressDialog;
    @Inject
    ICreatorPlaylistPresenter iCreatorPlaylistPresenter;
    protected Dialog mPopupDialog;
    /**
     * Created only in onLoadedSuccess of onAddSongToPlaylist; onSuccess and onFail dismiss it, so
     * they expect a playlist load to have finished first.
     */
    AddSongToPlaylistBottomMenu menu;
    String mHeaderName;
    /**
     * Set by onShuffleAll and not cleared in this class, so every later row click takes the
     * shuffle path.
     */
    boolean isShuffle = false;
    /**
     * Set by onShuffleAll and cleared by the first row click made while shuffling.
     */
    boolean isFromHeader = false;
    ListFactoryFragment mListFactoryFragment;

    /**
     * Both values are required: if either is null, hasArguments fails and onCreateView hides the
     * container instead of showing the list.
     */
    public static GenreSongListFragment newInstance(ArrayList<Track> tracks, String genreTitle) {
        GenreSongListFragment fragment = new GenreSongListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(BUNDLE_TRACK_LIST, tracks);
        args.putString(BUNDLE_TITLE, genreTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills iFavoritePresenter and iCreatorPlaylistPresenter; the click handlers use them, so
        // this must happen before any row can be clicked.
        UAMPApplication.getAppContext().getDI().inject(this);
        mProgressDialog = LoadingDialog.newInstance(getContext());
        Bundle args = getArguments();

        if (hasArguments(args)) {
            mHeaderName = args.getString(BUNDLE_TITLE);
            setHeader(null, mHeaderName, true);
            // Making the header invisible alone would still reserve its space, so its height is
            // also set to 0 and a new layout is requested to collapse it.
            mHeader.setVisibility(View.INVISIBLE);
            mHeader.getLayoutParams().height = 0;
            mHeader.requestLayout();
            setTrackList(args);
        } else {
            // Without a track list and title the list is never set up, so mTrackList and
            // mListFactoryFragment stay null.
            setContainerVisibility(View.GONE);
        }

        return view;
    }


    private boolean hasArguments(Bundle args) {
        // The Bundle, the track list and the title must all be non-null; an empty list still
        // passes.
        return args != null && (ArrayList) args.getParcelableArrayList(BUNDLE_TRACK_LIST) != null
                && args.getString(BUNDLE_TITLE) != null;
    }

    private void setTrackList(Bundle args) {
        mTrackList = args.getParcelableArrayList(BUNDLE_TRACK_LIST);
        mListFactoryFragment = new ListFactoryFragment();
        mListFactoryFragment.setTrackList(mTrackList);
        mListFactoryFragment.setPlayer(mPlayer);

        TrackAdapter adapter = new TrackAdapter(getActivity(), mTrackList, this, this);
        // Nested scrolling is turned off so the list does not scroll separately from an enclosing
        // scrolling container.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(PlayerServiceEvent event) {
        // Only the connected status is handled; every other status is ignored.
        if ("PlayerServiceEvent_CONNECTED".equals(event.status)) {
            mPlayer.isPlaylistReady();
        }
    }

    @Override
    protected void onHeaderClicked() {
    }

    @Override
    protected void onShuffleAll() {
        // The header's shuffle action lets ListFactoryFragment produce the list, then marks the
        // fragment so that row clicks use shuffle playback.
        mShuffleList = mListFactoryFragment.onShuffleAll();
        isShuffle = true;
        isFromHeader = true;
        sentActionEvent("Shuffle All", LabelBuilder.splitGenreType(mHeaderName));
    }


    @Override
    public void onClicked(Track track, int position) {
        mPlayer.isPlaylistReady();
        // Playback starts only when the service is bound and the playlist is ready; otherwise the
        // click is only tracked.
        if (mPlayer.isServiceBound() && mPlayer.isPlaylistReady()) {
            if (isShuffle) {
                // In shuffle mode the clicked position goes to ListFactoryFragment instead of
                // straight to the player.
                mListFactoryFragment.onStartShuffleAll(position);
                if (isFromHeader) {
                    isFromHeader = false;
                }
            } else {
                mPlayer.play(position);
            }
        }
        // Sent whether or not playback started; building the label reads the track's artist and
        // album, so both must be non-null.
        sentActionEvent("Play", LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle()));
    }

    private void sentActionEvent(String action, String label) {
        // Every event uses the same category and a value of 0, so only the action and label tell
        // events apart.
        SimpleTracker.sendEvent(getActivity(), "Music : Genre", action, label, 0L);
    }

    @Override
    public void onAddMusicClicked(Track track) {
        //Add Music to My Music
        mPopupDialog = PopupDialog.newInstance(getContext(), R.drawable.animate_list_add_my_music, getString(R.string.msg_add_my_music));

        FavoriteListener listener = new FavoriteListener() {
            @Override
            public void onFavorite() {
                mPopupDialog.show();
            }

            @Override
            public void onUnfavorite() {

            }
        };
        TrackModel model = new TrackModel();
        model.setMusicSlug(track.getSlug());
        // The listener is attached before the request so that the presenter's result reaches this
        // call's listener.
        iFavoritePresenter.attachView(getContext(), listener);
        iFavoritePresenter.addFavorite(model);

        // After 2000 ms the popup is closed if it is showing, so a success message stays up for at
        // most about two seconds after this call.
        new Handler().postDelayed(() -> {
            if (mPopupDialog != null && mPopupDialog.isShowing()) {
                mPopupDialog.dismiss();
            }
        }, 2000);


    }

    @Override
    public void onRemoveMusicClicked(Track track) {
        // Both callbacks are empty; the listener only gives the presenter a view to attach.
        FavoriteListener listener = new FavoriteListener() {
            @Override
            public void onFavorite() {
            }

            @Override
            public void onUnfavorite() {

            }
        };
        TrackModel model = new TrackModel();
        model.setMusicSlug(track.getSlug());
        iFavoritePresenter.attachView(getContext(), listener);
        iFavoritePresenter.unFavorite(model);

        sentActionEvent("Remove Favorite", LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle()));
        // The toast appears right away, before the presenter reports any result.
        Toast.makeText(getContext(), getString(R.string.title_remove_from_my_music, track.getTitle()), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onAddSongToPlaylist(Track track) {
        PreferenceManager manager = new PreferenceManager(getActivity());
        // With no stored user id, a dialog is shown instead and no playlists are requested.
        if (manager.getUserId() == null) {
            noUserIdDialog();
        } else {
            Activity activity = getActivity();
            // The fragment is captured as the menu's listener, so choosing a playlist in the menu
            // calls onPlaylistSelected.
            GenreSongListFragment listener = this;
            iCreatorPlaylistPresenter.attachView(new ICreatorPlaylistListView() {
                @Override
                public void onLoadedSuccess(ArrayList<CreatorPlaylist> mPlaylists) {
                    // If the loading dialog is no longer attached, the loaded playlists are
                    // dropped and no menu is built.
                    if (LoadingDialog.isViewAttached(getActivity(), mProgressDialog)) {
                        mProgressDialog.dismiss();

                        menu = new AddSongToPlaylistBottomMenu(activity, listener, mPlaylists, track);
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
            // The dialog is shown before the request so that either callback has a dialog to
            // close.
            mProgressDialog.show();
            iCreatorPlaylistPresenter.getPlaylistByUserId(manager.getAccessToken(), manager.getRefreshToken(), 0, 0);
        }
    }


    @Override
    public void onSaveOfflineClicked(Track track) {
        // This popup is shown at once and shown again by onFavorite, since saving offline also
        // adds the track to favorites.
        mPopupDialog = PopupDialog.newInstance(getContext(), R.drawable.animate_list_save_music_offline, getString(R.string.msg_add_offline_music));
        mPopupDialog.show();
        FavoriteListener listener = new FavoriteListener() {
            @Override
            public void onFavorite() {
                mPopupDialog.show();
            }

            @Override
            public void onUnfavorite() {

            }
        };
        TrackModel model = new TrackModel();
        model.setMusicSlug(track.getSlug());
        iFavoritePresenter.attachView(getContext(), listener);
        iFavoritePresenter.addFavorite(model);

        OfflinePresenter offlinePresenter = new OfflinePresenter(getActivity(), track);
        // Runs right after the favorite request, without waiting for its result.
        offlinePresenter.saveForOffline();

        new Handler().postDelayed(() -> {
            if (mPopupDialog != null && mPopupDialog.isShowing()) {
                mPopupDialog.dismiss();
            }
        }, 2000);

    }

    @Override
    public void onRemoveOfflineClicked(Track track) {
        OfflinePresenter offlinePresenter = new OfflinePresenter(getActivity(), track);
        // The offline record is removed first, then the stored file.
        offlinePresenter.removeOfflineTrack();
        offlinePresenter.removeFile();

        sentActionEvent("Remove", LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle()));
        Toast.makeText(getContext(), getString(R.string.title_remove_from_offline, track.getTitle()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRemoveSong(Track track, CreatorPlaylist playlist) {

    }

    @Override
    public void onShareClicked(Track track) {
        String title = getString(R.string.msg_share_track, track.getTitle(), track.getArtist().getName());
        // The shared link is built only from the artist slug and the track slug.
        String url = new ShareComposer.Builder()
                .setArtistSlug(track.getArtist().getSlug())
                .setMusicSlug(track.getSlug())
                .buildMusicShare();

        Utility.shareIntent(getActivity(), title, url);
        sentActionEvent("Share", LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle()));

    }

    @Override
    public void onShareInstagramStories(Track track) {
        String url = new ShareComposer.Builder()
                .setArtistSlug(track.getArtist().getSlug())
                .setMusicSlug(track.getSlug())
                .buildMusicShare();

        Utility.shareInstagramStories(getActivity(), track, url);
    }

    @Override
    public void onViewArtistClicked(Artist artist) {
        Intent intent = ArtistActivity.getStartIntent(getContext(), artist);
        startActivity(intent);
        sentActionEvent("View Artist", artist.getName());
    }

    @Override
    public void onViewAlbumClicked(Album album) {
        Intent intent = AlbumActivity.getStartIntent(getContext(), album);
        startActivity(intent);
        sentActionEvent("View Album", LabelBuilder.buildLabelAlbum(album.getArtist().getName(), album.getName()));
    }

    @Override
    public void onPlaylistSelected(CreatorPlaylist playlist, Track track) {
        PreferenceManager manager = new PreferenceManager(getActivity());
        // The fragment attaches itself as the view, so the result comes back through onSuccess or
        // onFail.
        iCreatorPlaylistPresenter.attachView(this);
        // The playlist id is stored as a string; a value that is not numeric makes
        // Integer.parseInt throw NumberFormatException.
        iCreatorPlaylistPresenter.addSongToPlaylist(Integer.parseInt(playlist.getId()), track.getSlug(), manager.getAccessToken(), manager.getRefreshToken());
    }

    @Override
    public void onSuccess(CreatorPlaylistResponse response) {
        // Closes the menu built in onAddSongToPlaylist, which must exist by this point.
        menu.dismiss();
        Toast.makeText(getContext(), getString(R.string.msg_add_song_to_playlist_successfully), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFail() {
        menu.dismiss();
        Toast.makeText(getContext(), getString(R.string.error_add_song_to_playlist_error), Toast.LENGTH_LONG).show();
    }
}
