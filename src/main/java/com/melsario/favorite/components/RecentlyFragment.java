/*
 * Shows a horizontal, snapping list of recently played tracks that arrive in the fragment
 * arguments, under a header, and handles the track menu actions for them. newInstance puts the
 * list in a Bundle. onCreateView injects dependencies, then either builds the RecyclerView from
 * that list or hides the section when the list is missing or empty. A track tap hands the whole
 * list to the player and plays the tapped position, and a player-connected event builds a playlist
 * when none is ready. Favorite actions go through the injected presenter and offline actions
 * through a new OfflinePresenter; most handlers finish by logging an action event under "Music :
 * Recently Played".
 */
package com.melsario.favorite.components;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindDrawable;
import butterknife.BindString;

import com.example.android.uamp.UAMPApplication;
import com.melsario.AddSongToPlaylistBottomMenu;
import com.melsario.ItemOffsetDecoration;
import com.melsario.LabelBuilder;
import com.melsario.PopupDialog;
import com.melsario.PreferenceManager;
import com.melsario.R;
import com.melsario.ShareComposer;
import com.melsario.TrackBottomMenu;
import com.melsario.Utility;
import com.melsario.adapters.TrackAdapter;
import com.melsario.album.activity.AlbumActivity;
import com.melsario.artist.activity.ArtistActivity;
import com.melsario.favorite.model.TrackModel;
import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.fragments.HeaderFragment;
import com.melsario.genre.activity.GenreSongListMusicActivity;
import com.melsario.genre.adapter.GenreSongSlideItemAdapter;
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
import com.melsario.playlist.view.IAddSongToPlaylistView;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class RecentlyFragment extends HeaderFragment implements
        TrackListener,
        TrackBottomMenu.TrackBottomListener,
        AddSongToPlaylistBottomMenu.AddSongBottomListener,
        IAddSongToPlaylistView {

    /**
     * Caps the grid's row count: 10 tracks get 4 horizontal rows, while 3 tracks get 3 rows.
     */
    private static final int ARG_MAX_SONG_ROWS = 4;
    /**
     * Bundle key that newInstance writes and hasArguments and setTrackList read; all three must
     * use this same key.
     */
    private static final String BUNDLE_TRACK_LIST = "recently:track_list";

    public static final String EXTRA_KEY = "recently:key";

    /**
     * Assigned from the icon and title resources by RecentlyFragment_ViewBinding; setHeader reads
     * them in onCreateView.
     */
    @BindDrawable(R.drawable.ic_recently_play)
    Drawable mIconRecently;
    @BindString(R.string.title_mymusic_recently)
    String mTitleMessage;

    /**
     * Null until the injector call in onCreateView runs; every favorite action attaches a fresh
     * listener to it before sending its request.
     */
    @Inject
    IFavoritePresenter iFavoritePresenter;
    TrackAdapter mItemAdapter;
    AddSongToPlaylistBottomMenu menu;
    /**
     * Raw list taken straight from the arguments and shared by the adapter, the player calls and
     * the header click; it stays null when onCreateView finds no usable list.
     */
    List mTrackList;

    //PopUp
    protected Dialog mPopupDialog;

    /**
     * The list travels in the fragment arguments, so it is available again whenever the fragment
     * reads getArguments.
     */
    public static RecentlyFragment newInstance(ArrayList<Track> trackList) {
        RecentlyFragment fragment = new RecentlyFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(BUNDLE_TRACK_LIST, trackList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // The parent view comes first; the header and the RecyclerView set up below belong to
        // HeaderFragment.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Injection must happen before any handler uses iFavoritePresenter.
        UAMPApplication.getAppContext().getDI().inject(this);
        Bundle arguments = getArguments();
        // A missing bundle, a missing list or an empty list hides the whole section instead of
        // showing an empty header.
        if (hasArguments(arguments)) {
            setHeader(mIconRecently, mTitleMessage, true);
            setTrackList(arguments);
        } else {
            setContainerVisibility(View.GONE);
        }

        return view;
    }

    /**
     * True only when the bundle exists and holds a non-null list with at least one track.
     */
    private boolean hasArguments(Bundle arguments) {
        return arguments != null
                && arguments.getParcelableArrayList(BUNDLE_TRACK_LIST) != null
                && arguments.getParcelableArrayList(BUNDLE_TRACK_LIST).size() != 0;

    }

    private void setTrackList(Bundle arguments) {
        mTrackList = arguments.getParcelableArrayList(BUNDLE_TRACK_LIST);

        if (mTrackList.size() > 0) {
            // Row count is the smaller of the list size and 4, so 2 tracks give 2 rows, while 9
            // tracks give 4 rows filled column by column across 3 columns.
            int listCount = mTrackList.size() > ARG_MAX_SONG_ROWS ? ARG_MAX_SONG_ROWS : mTrackList.size();

            // Up to 4 tracks use the plain TrackAdapter; longer lists use
            // GenreSongSlideItemAdapter, which this field can hold because it is a TrackAdapter
            // subtype.
            if (mTrackList.size() <= ARG_MAX_SONG_ROWS) {
                mItemAdapter = new TrackAdapter(getActivity(), mTrackList, this, this);
            } else {
                mItemAdapter = new GenreSongSlideItemAdapter(getActivity(), mTrackList, this, this);
            }

            // Keeps this horizontal list from taking part in nested scrolling with its scrolling
            // parent.
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), listCount, GridLayoutManager.HORIZONTAL, false));
            ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getContext(), R.dimen.default_space);
            mRecyclerView.addItemDecoration(itemDecoration);
            mRecyclerView.setAdapter(mItemAdapter);
            SnapHelper gravitySnapHelper =
                    new GravitySnapHelper(Gravity.START);

            gravitySnapHelper.attachToRecyclerView(mRecyclerView);
            // Attaching the snap helper installs it as the fling listener, so clearing the
            // listener here leaves flings to the RecyclerView while the helper still snaps to the
            // start edge once scrolling settles.
            mRecyclerView.setOnFlingListener(null);
            mItemAdapter.notifyDataSetChanged();

        } else {

            setLayoutFetchError();

        }

    }

    @Override
    public void onClicked(Track track, int position) {

        // When the player reports a ready playlist, it is replaced with this section's list so
        // that the tapped position indexes into mTrackList; the metadata strings are passed empty.
        if (mPlayer.isPlaylistReady()) {
            mPlayer.replacePlaylist(mTrackList, "", "", "", "", "");
            FullScreenPlayerActivity threadPlayer = new FullScreenPlayerActivity();
            threadPlayer.setShuffleToggle(false);
        }
        // Playback starts only when the service is bound and a playlist is ready; otherwise the
        // tap does nothing.
        if (mPlayer.isServiceBound() && mPlayer.isPlaylistReady()) {
            mPlayer.play(position);
            // The label needs the track's artist and album to be non-null, since their names are
            // read directly.
            sendActionEvent("Music : Recently Played", "Play", LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle()));
        }
    }

    /**
     * When the player service connects without a ready playlist, builds one from this list so that
     * later taps can play.
     */
    @Subscribe
    public void onEvent(PlayerServiceEvent event) {
        if ("PlayerServiceEvent_CONNECTED".equals(event.status)) {
            if (!mPlayer.isPlaylistReady()) {
                mPlayer.buildPlaylist(mTrackList, "", "", "", "");
            }
        }
    }

    @Override
    protected void onHeaderClicked() {
        // Copies the raw list into a new ArrayList<Track>, the type the intent helper takes.
        startActivity(
                GenreSongListMusicActivity.getStartIntent(getContext(),
                        getString(R.string.title_mymusic_recently), new ArrayList<Track>(mTrackList)
                )
        );
    }

    /**
     * Adds the track to My Music; the popup shows once the request succeeds and is dismissed after
     * 2000 ms if it is still visible.
     */
    @Override
    public void onAddMusicClicked(Track track) {

        mPopupDialog = PopupDialog.newInstance(getContext(), R.drawable.animate_list_add_my_music, getString(R.string.msg_add_my_music));

        // Only a successful favorite shows the popup; unfavorite results are ignored.
        FavoriteListener listener = new FavoriteListener() {
            @Override
            public void onFavorite() {
                mPopupDialog.show();
            }

            @Override
            public void onUnfavorite() {
                // Not implements yet
            }
        };

        TrackModel post = new TrackModel();
        post.setMusicSlug(track.getSlug());
        // The listener is attached before the request so that this call's result reaches it.
        iFavoritePresenter.attachView(getContext(), listener);
        iFavoritePresenter.addFavorite(post);

        // A handler made on the main thread, because this runs in a UI callback, so the dismiss
        // runnable also runs there.
        Handler handler = new Handler();

        final Runnable r = () -> {
            if (mPopupDialog != null && mPopupDialog.isShowing()) {
                mPopupDialog.dismiss();
            }
        };

        handler.postDelayed(r, 2000);

        sendActionEvent("Music : Recently Played", "Add Favorite", LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle()));

    }

    @Override
    public void onRemoveMusicClicked(Track track) {

        // Both callbacks are empty, so the result of the unfavorite request changes nothing on
        // screen.
        FavoriteListener listener = new FavoriteListener() {
            @Override
            public void onFavorite() {
                // Not implements yet
            }

            @Override
            public void onUnfavorite() {
                // Not implements yet
            }
        };

        TrackModel post = new TrackModel();
        post.setMusicSlug(track.getSlug());
        iFavoritePresenter.attachView(getContext(), listener);
        iFavoritePresenter.unFavorite(post);

        sendActionEvent("Music : Recently Played", "Remove Favorite", LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle()));

        // The toast appears right away, without waiting for the unfavorite request to finish.
        Toast.makeText(getContext(), getString(R.string.title_remove_from_my_music, track.getTitle()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAddSongToPlaylist(Track track) {
        PreferenceManager preferenceManager = new PreferenceManager(getContext());
        // With no stored user id, a dialog is shown in place of the playlist flow.
        if (preferenceManager.getUserId() == null) {
            noUserIdDialog();
        } else {
            getActivity();
        }
    }

    @Override
    public void onSaveOfflineClicked(Track track) {

        // Here the popup is shown at once rather than waiting for the favorite result, and the
        // 2000 ms runnable below dismisses it if it is still visible.
        mPopupDialog = PopupDialog.newInstance(getContext(), R.drawable.animate_list_save_music_offline, getString(R.string.msg_add_offline_music));

        mPopupDialog.show();

        FavoriteListener listener = new FavoriteListener() {
            @Override
            public void onFavorite() {
                mPopupDialog.show();
            }

            @Override
            public void onUnfavorite() {
                // Not implements yet
            }
        };

        TrackModel post = new TrackModel();
        post.setMusicSlug(track.getSlug());
        // Saving offline also marks the track as a favorite, through the same attach-then-request
        // order as onAddMusicClicked.
        iFavoritePresenter.attachView(getContext(), listener);
        iFavoritePresenter.addFavorite(post);

        // A new presenter is bound to this one track for each save.
        OfflinePresenter offlinePresenter = new OfflinePresenter(getActivity(), track);
        offlinePresenter.saveForOffline();

        Handler handler = new Handler();

        final Runnable r = () -> {
            if (mPopupDialog != null && mPopupDialog.isShowing()) {
                mPopupDialog.dismiss();
            }
        };

        handler.postDelayed(r, 2000);

        sendActionEvent("Music : Recently Played", "Add Favorite from offline", LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle()));

    }

    @Override
    public void onRemoveOfflineClicked(Track track) {
        // Removes the offline record first and then the downloaded file, using a presenter bound
        // to this track.
        OfflinePresenter offlinePresenter = new OfflinePresenter(getActivity(), track);
        offlinePresenter.removeOfflineTrack();
        offlinePresenter.removeFile();

        Toast.makeText(getContext(), getString(R.string.title_remove_from_offline, track.getTitle()), Toast.LENGTH_SHORT).show();
        sendActionEvent("Music : Recently Played", "Remove", LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle()));

    }

    @Override
    public void onShareClicked(Track track) {

        String message = getString(R.string.msg_share_track, track.getTitle(), track.getArtist().getName());

        // The share link is built from the artist slug and the track slug; the message text
        // carries the title and artist name.
        String link = new ShareComposer.Builder()
                .setArtistSlug(track.getArtist().getSlug())
                .setMusicSlug(track.getSlug())
                .buildMusicShare();

        // Hands the message and link to Utility.shareIntent.
        Utility.shareIntent(getContext(), message, link);

        sendActionEvent("Music : Recently Played", "Share", LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle()));
    }

    @Override
    public void onShareInstagramStories(Track track) {
        // Builds the same link as onShareClicked and passes it with the track to the stories
        // share.
        String link = new ShareComposer.Builder()
                .setArtistSlug(track.getArtist().getSlug())
                .setMusicSlug(track.getSlug())
                .buildMusicShare();

        Utility.shareInstagramStories(getActivity(), track, link);
    }

    @Override
    public void onViewArtistClicked(Artist artist) {
        startActivity(ArtistActivity.getStartIntent(getContext(), artist));
        // Unlike the track handlers, the label here is just the artist name.
        sendActionEvent("Music : Recently Played", "View Artist", artist.getName());
    }

    @Override
    public void onViewAlbumClicked(Album album) {
        startActivity(AlbumActivity.getStartIntent(getContext(), album));
        sendActionEvent("Music : Recently Played", "View Album", LabelBuilder.buildLabelAlbum(album.getArtist().getName(), album.getName()));
    }

    @Override
    public void onPlaylistSelected(CreatorPlaylist playlist, Track track) {
        // Only logs an "add_song_to_playlist" analytics event with the user, playlist and track
        // fields; a null user id or name is stored as null in the bundle.
        PreferenceManager preferenceManager = new PreferenceManager(getContext());
        Bundle bundle = new Bundle();
        bundle.putString("user_id", preferenceManager.getUserId());
        bundle.putString("user_name", preferenceManager.getUserName());
        bundle.putString("playlist_id", playlist.getId());
        bundle.putString("playlist_title", playlist.getTitle());
        bundle.putString("track_slug", track.getSlug());
        bundle.putString("track_title", track.getTitle());

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        firebaseAnalytics.logEvent("add_song_to_playlist",bundle);
    }

    @Override
    public void onSuccess(CreatorPlaylistResponse data) {
        // Both the success and the failure callbacks dismiss the playlist menu before showing a
        // long toast.
        menu.dismiss();
        Toast.makeText(getContext(), getString(R.string.msg_add_song_to_playlist_successfully), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFail() {
        menu.dismiss();
        Toast.makeText(getContext(), getString(R.string.error_add_song_to_playlist_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRemoveSong(Track track, CreatorPlaylist creatorPlaylist) {

    }
}
