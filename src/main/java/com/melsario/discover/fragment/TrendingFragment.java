/*
 * Shows a vertical, row-capped list of trending tracks under a clickable header and handles every
 * action in the shared track menu. The track list arrives through newInstance in the arguments.
 * When the player service reports connected with no playlist, the player playlist is built from
 * this list. When a row is tapped, the list replaces the player playlist and playback starts at
 * the tapped position. Menu actions add or remove favourites, save or delete offline copies,
 * share, or open artist and album screens, and most of them log an analytics action labelled with
 * artist, album and title. Results of adding a song to a playlist arrive through onSuccess or
 * onFail.
 */
package com.melsario.discover.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindDrawable;
import butterknife.BindString;

import com.melsario.AddSongToPlaylistBottomMenu;
import com.melsario.LabelBuilder;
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
import com.melsario.discover.activity.DiscoverListActivity;
import com.melsario.favorite.model.TrackModel;
import com.melsario.fragments.HeaderFragment;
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
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class TrendingFragment extends HeaderFragment implements TrackListener,
        TrackBottomMenu.TrackBottomListener, AddSongToPlaylistBottomMenu.AddSongBottomListener, IAddSongToPlaylistView {

    /**
     * Bundle key that newInstance writes and onCreateView reads back.
     */
    private static final String BUNDLE_TRACK_LIST = "trending:track_list";
    /**
     * Passed to DiscoverListActivity together with the full track list when the header is tapped.
     */
    public static final String EXTRA_KEY = "trending:key";

    @BindDrawable(R.drawable.ic_trending)
    Drawable mIconTrending;

    @BindString(R.string.title_discover_trending)
    String mTitleMessage;

    List mTrackList;
    TrackAdapter mItemAdapter;
    /**
     * Shared by the add-favourite and save-offline flows. Each call replaces it, and the delayed
     * dismiss acts on whichever dialog the field holds when it fires.
     */
    protected Dialog mPopupDialog;
    AddSongToPlaylistBottomMenu menu;

    public static TrendingFragment newInstance(ArrayList<Track> result) {
        TrendingFragment fragment = new TrendingFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(BUNDLE_TRACK_LIST , result);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        @Nullable Bundle args = getArguments();
        // A missing Bundle or a missing or empty list hides the whole section.
        if (hasArguments(args)){
            setHeader(mIconTrending, mTitleMessage, true);
            setTrackList(args);
        } else {
            setContainerVisibility(View.GONE);
        }
        return rootView;
    }

    /**
     * The null check must precede size() so a missing key short-circuits to false instead of
     * throwing.
     */
    private boolean hasArguments(Bundle args) {
        return args != null
                && args.getParcelableArrayList(BUNDLE_TRACK_LIST) != null
                && args.getParcelableArrayList(BUNDLE_TRACK_LIST).size() != 0;
    }

    private void setTrackList(Bundle args) {
        mTrackList = args.getParcelableArrayList(BUNDLE_TRACK_LIST);
        // hasArguments already rejected an empty list, so when called from onCreateView this
        // branch is always taken.
        if (mTrackList.size() > 0) {
            // The final argument caps the rows shown at TrackAdapter's discover item count.
            mItemAdapter = new TrackAdapter(getActivity(), mTrackList, this, this, TrackAdapter.DISCOVER_ITEM_COUNT);
            // Nested scrolling is disabled so the list scrolls with its enclosing page rather than
            // on its own.
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setAdapter(mItemAdapter);
            mItemAdapter.notifyDataSetChanged();
        } else {
            setLayoutFetchError();
        }
    }

    @Override
    protected void onHeaderClicked() {
        sendActionEvent("Discover", "Click", "Trending");
        startActivity(DiscoverListActivity.getStartIntent(getContext(), EXTRA_KEY, mTrackList));
    }

    @Override
    public void onClicked(Track track, int position) {
        if (mPlayer.isPlaylistReady()) {
            mPlayer.replacePlaylist(mTrackList, "", "", "", "" , "");
            FullScreenPlayerActivity fullScreenPlayerActivity = new FullScreenPlayerActivity();
            fullScreenPlayerActivity.setShuffleToggle(false);
        }
        // Playback needs both a bound service and a ready playlist; if either is missing, nothing
        // is played.
        if (mPlayer.isServiceBound() && mPlayer.isPlaylistReady()) {
            // The play label reads both the artist name and the album name, so a track here must
            // have an artist and an album.
            sendPlayEvent(LabelBuilder.buildLabelMusic(
                    track.getArtist().getName(),
                    track.getAlbum().getName(),
                    track.getTitle()));

            mPlayer.play(position);
        }
    }

    /**
     * Logs under the "Music : Trending" category with the action "Play" and a value of 0.
     */
    private void sendPlayEvent(String musicLabel) {
        SimpleTracker.sendEvent(getActivity(), "Music : Trending",
                "Play", musicLabel, 0L);
    }

    @Subscribe
    public void onEvent(PlayerServiceEvent event) {
        if ("PlayerServiceEvent_CONNECTED".equals(event.status) && !mPlayer.isPlaylistReady()) {
            mPlayer.buildPlaylist(mTrackList, "" ,"", "", "");
        }
    }

    @Override
    public void onAddMusicClicked(Track track) {
        mPopupDialog = PopupDialog.newInstance(getContext(),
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
        TrackModel trackPresenter = new TrackModel();
        trackPresenter.setMusicSlug(track.getSlug());
        // Two seconds later, the dialog held in mPopupDialog is closed only if it exists and is
        // still showing, so a dialog the user already closed is left alone.
        new Handler().postDelayed(() -> {
            if (mPopupDialog != null && mPopupDialog.isShowing()) {
                mPopupDialog.dismiss();
            }
        }, 2000L);
        sendActionEvent("Music : Chart",
                "Add Favorite",
                LabelBuilder.buildLabelMusic(
                        track.getArtist().getName(),
                        track.getAlbum().getName(),
                        track.getTitle()));
    }

    @Override
    public void onRemoveMusicClicked(Track track) {
        FavoriteListener listener = new FavoriteListener() {
            @Override
            public void onFavorite() {
            }

            @Override
            public void onUnfavorite() {
            }
        };
        TrackModel trackPresenter = new TrackModel();
        trackPresenter.setMusicSlug(track.getSlug());
        sendActionEvent("Music : Chart",
                "Remove Favorite",
                LabelBuilder.buildLabelMusic(
                        track.getArtist().getName(),
                        track.getAlbum().getName(),
                        track.getTitle()));
        Toast.makeText(getContext(),
                getString(R.string.title_remove_from_my_music,
                        track.getTitle()),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAddSongToPlaylist(Track track) {
        PreferenceManager pm = new PreferenceManager(getContext());
        if (pm.getUserId() == null) {
            noUserIdDialog();
        } else {
            Activity activity = getActivity();
        }
    }

    @Override
    public void onSaveOfflineClicked(Track track) {
        Context ctx = getContext();
        mPopupDialog = PopupDialog.newInstance(ctx,
                R.drawable.animate_list_save_music_offline,
                getString(R.string.msg_add_offline_music));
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
        TrackModel trackPresenter = new TrackModel();
        trackPresenter.setMusicSlug(track.getSlug());
        OfflinePresenter offlinePresenter = new OfflinePresenter(
                getActivity(), track);
        offlinePresenter.saveForOffline();
        new Handler().postDelayed(() -> {
            if (mPopupDialog != null && mPopupDialog.isShowing()) {
                mPopupDialog.dismiss();
            }
        }, 2000L);
        sendActionEvent("Music : Chart",
                "Add Favorite from offline",
                LabelBuilder.buildLabelMusic(
                        track.getArtist().getName(),
                        track.getAlbum().getName(),
                        track.getTitle()));
    }

    @Override
    public void onRemoveOfflineClicked(Track track) {
        OfflinePresenter presenter = new OfflinePresenter(getActivity(),
                track);
        // The offline record is removed first, then the stored file.
        presenter.removeOfflineTrack();
        presenter.removeFile();
        sendActionEvent("Music : Chart",
                "Remove",
                LabelBuilder.buildLabelMusic(
                        track.getArtist().getName(),
                        track.getAlbum().getName(),
                        track.getTitle()));
        Toast.makeText(getContext(),
                getString(R.string.title_remove_from_offline,
                        track.getTitle()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShareClicked(Track track) {
        // The share text is formatted from the track title and artist name. The link comes from
        // ShareComposer, built from the artist slug and the track slug.
        String shareText = getString(R.string.msg_share_track, track.getTitle(), track.getArtist().getName());
        String shareComposer = new ShareComposer.Builder()
                .setArtistSlug(track.getArtist().getSlug())
                .setMusicSlug(track.getSlug())
                .buildMusicShare();
        String link = shareComposer;
        Utility.shareIntent(getActivity(), shareText, link);
        sendActionEvent("Music : Trending",
                "Share",
                LabelBuilder.buildLabelMusic(
                        track.getArtist().getName(),
                        track.getAlbum().getName(),
                        track.getTitle()));
    }

    @Override
    public void onShareInstagramStories(Track track) {
        // Builds the same music link as a normal share, but passes it together with the Track to
        // the Instagram Stories share helper.
        String shareComposer = new ShareComposer.Builder()
                .setArtistSlug(track.getArtist().getSlug())
                .setMusicSlug(track.getSlug())
                .buildMusicShare();
        String link = shareComposer;
        Utility.shareInstagramStories(getActivity(), track, link);
    }

    @Override
    public void onViewArtistClicked(Artist artist) {
        Context ctx = getContext();
        startActivity(ArtistActivity.getStartIntent(ctx, artist));
        sendActionEvent("Music : Trending", "View Artist", artist.getName());
    }

    @Override
    public void onViewAlbumClicked(Album album) {
        Context ctx = getContext();
        startActivity(AlbumActivity.getStartIntent(ctx, album));
        // The label uses the album's own artist, not the artist of any track.
        String label = LabelBuilder.buildLabelAlbum(album.getArtist().getName(), album.getName());
        sendActionEvent("Music : Trending", "View Album", label);
    }

    @Override
    public void onRemoveSong(Track track, CreatorPlaylist playlist) {
    }

    @Override
    public void onPlaylistSelected(CreatorPlaylist selectedPlaylist, Track track) {
        PreferenceManager pm = new PreferenceManager(getContext());
        Bundle bundle = new Bundle();
        bundle.putString("user_id", pm.getUserId());
        bundle.putString("user_name", pm.getUserName());
        bundle.putString("playlist_id", selectedPlaylist.getId());
        bundle.putString("playlist_title", selectedPlaylist.getTitle());
        bundle.putString("track_slug", track.getSlug());
        bundle.putString("track_title", track.getTitle());
        FirebaseAnalytics.getInstance(getContext()).logEvent("add_song_to_playlist", bundle);
    }

    @Override
    public void onSuccess(CreatorPlaylistResponse response) {
        menu.dismiss();
        Toast.makeText(getContext(), getString(R.string.msg_add_song_to_playlist_successfully), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFail() {
        menu.dismiss();
        Toast.makeText(getContext(), getString(R.string.error_add_song_to_playlist_error), Toast.LENGTH_LONG).show();
    }
}
