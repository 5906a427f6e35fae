/*
 * Shows the top chart as a four-row horizontal grid of tracks under a clickable header, and
 * handles the per-track actions that the adapter and bottom menus report: playing, favorites,
 * offline copies, sharing, opening the artist or album, and adding to a user playlist. The track
 * list travels through the fragment arguments and is read back in onCreateView after injection.
 * The same list then goes to the adapter, the player and the full list screen. Server work runs
 * through the two injected presenters, whose attachView is called before each request so their
 * callbacks reach that action's listener.
 */
package com.melsario.discover.fragment;

import android.app.Activity;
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;

import com.example.android.uamp.UAMPApplication;
import com.melsario.AddSongToPlaylistBottomMenu;
import com.melsario.ItemOffsetDecoration;
import com.melsario.LabelBuilder;
import com.melsario.LoadingDialog;
import com.melsario.PopupDialog;
import com.melsario.PreferenceManager;
import com.melsario.R;
import com.melsario.ShareComposer;
import com.melsario.TrackBottomMenu;
import com.melsario.Utility;
import com.melsario.adapters.ChartTrackAdapter;
import com.melsario.album.activity.AlbumActivity;
import com.melsario.artist.activity.ArtistActivity;
import com.melsario.discover.activity.DiscoverListActivity;
import com.melsario.favorite.model.TrackModel;
import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.fragments.HeaderFragment;
import com.melsario.interfaces.listeners.FavoriteListener;
import com.melsario.interfaces.listeners.TrackListener;
import com.melsario.kingdom.model.Album;
import com.melsario.kingdom.model.Artist;
import com.melsario.kingdom.model.ChartTrack;
import com.melsario.kingdom.model.CreatorPlaylist;
import com.melsario.kingdom.model.Track;
import com.melsario.kingdom.response.CreatorPlaylistResponse;
import com.melsario.offline.OfflinePresenter;
import com.melsario.player.FullScreenPlayerActivity;
import com.melsario.player.PlayerServiceEvent;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;
import com.melsario.playlist.view.IAddSongToPlaylistView;
import com.melsario.playlist.view.ICreatorPlaylistListView;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class ChartFragment extends HeaderFragment implements TrackListener, TrackBottomMenu.TrackBottomListener, AddSongToPlaylistBottomMenu.AddSongBottomListener, IAddSongToPlaylistView {

    /**
     * Public key passed to DiscoverListActivity together with the track list when the header is
     * tapped.
     */
    public static final String EXTRA_KEY = "chart:key";
    private static final String BUNDLE_TRACK_LIST = "chart:track_list";

    /**
     * Injected in onCreateView; null before that call.
     */
    @Inject
    IFavoritePresenter iFavoritePresenter;
    @Inject
    ICreatorPlaylistPresenter iCreatorPlaylistPresenter;

    /**
     * Loading dialog shown while the user's playlists are fetched, and dismissed when the fetch
     * reports back.
     */
    Dialog mProgressDialog;
    /**
     * Most recent confirmation popup; each add or save action replaces it, and a delayed task
     * dismisses it.
     */
    protected Dialog mPopupDialog;

    @BindString(R.string.title_discover_chart)
    String mTitleMessage;
    @BindDrawable(R.drawable.ic_trophy_outlined)
    Drawable mIconChart;

    /**
     * Chart tracks shared by the adapter, the player playlist and the full list screen.
     */
    List<Track> mTrackList;

    ChartTrackAdapter mItemAdapter;

    PreferenceManager preferenceManager;

    /**
     * Bottom menu for choosing a playlist; set when the playlist fetch succeeds, and dismissed by
     * onSuccess or onFail after a song is added.
     */
    AddSongToPlaylistBottomMenu menu;

    public static ChartFragment newInstance(ArrayList<ChartTrack> trackList) {
        ChartFragment fragment = new ChartFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList(BUNDLE_TRACK_LIST, trackList);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Injection must run before any presenter is used, because the track actions below rely on
        // both.
        UAMPApplication.getAppContext().getDI().inject(this);
        preferenceManager = new PreferenceManager(getActivity());
        // Created up front so the playlist fetch can show it; it is not shown here.
        mProgressDialog = LoadingDialog.newInstance(getContext());
        Bundle bundle = getArguments();
        if (hasArguments(bundle)) {
            setHeader(mIconChart, mTitleMessage, true);
            setTrackList(bundle);
        } else {
            setContainerVisibility(View.GONE);
        }
        return view;
    }

    /**
     * True only when the bundle exists and holds a non-empty list; the && order keeps getTrackList
     * off a null bundle.
     */
    private boolean hasArguments(Bundle bundle) {
        return bundle != null
                && getTrackList(bundle) != null
                && getTrackList(bundle).size() != 0;
    }

    @Override
    protected void onHeaderClicked() {
        sendActionEvent("Discover", "Click", "Chart");
        // Opens the full chart with the same track list shown in the row.
        startActivity(DiscoverListActivity.getStartIntent(getContext(), EXTRA_KEY, mTrackList));
    }

    private void setTrackList(Bundle savedInstanceState) {
        mTrackList = getTrackList(savedInstanceState);
        mItemAdapter = new ChartTrackAdapter(getActivity(), mTrackList, ChartFragment.this, ChartTrackAdapter.TYPE_HORIZONTAL, this);
        mRecyclerView.setNestedScrollingEnabled(false);
        // In a horizontal grid the span count is the number of rows, so items fill columns of
        // four; for example, 10 tracks give three columns holding 4, 4 and 2.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4, RecyclerView.HORIZONTAL, false));
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getContext(), R.dimen.default_space);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mItemAdapter);
        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(mRecyclerView);
        // Clears the fling listener that attaching the snap helper installed, so flings are no
        // longer routed through it.
        mRecyclerView.setOnFlingListener(null);
        mItemAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(PlayerServiceEvent event) {
        // Builds the player playlist from the chart tracks on a connection event only when no
        // playlist is ready yet, so a later tap has something to play from.
        if ("PlayerServiceEvent_CONNECTED".equals(event.status) && !mPlayer.isPlaylistReady()) {
            mPlayer.buildPlaylist(mTrackList, "", "Chart", "", "");
        }
    }

    @Override
    public void onClicked(Track track, int position) {
        // When a playlist is already loaded, it is swapped for the chart tracks and shuffle is
        // turned off, so the tapped position indexes into this list.
        if (mPlayer.isPlaylistReady()) {
            mPlayer.replacePlaylist(mTrackList, "", "", "Chart", "", "");
            new FullScreenPlayerActivity().setShuffleToggle(false);
        }
        // Playback starts only when the service is bound and a playlist exists; otherwise the tap
        // does nothing here, and the playlist is built once onEvent sees the connection.
        if (mPlayer.isServiceBound() && mPlayer.isPlaylistReady()) {
            mPlayer.play(position);
        }
    }

    @Override
    public void onAddMusicClicked(final Track track) {
        // The popup is created here but shown only from onFavorite, once the presenter reports the
        // add.
        mPopupDialog = PopupDialog.newInstance(getContext(), R.drawable.animate_list_add_my_music, getString(R.string.msg_add_my_music));
        // Implement response listener for favorite functional
        FavoriteListener favoriteListener = new FavoriteListener() {
            @Override
            public void onFavorite() {
                mPopupDialog.show();
            }

            @Override
            public void onUnfavorite() {

            }
        };
        // Create track model for request
        TrackModel post = new TrackModel();
        post.setMusicSlug(track.getSlug());
        // Call favorite function
        iFavoritePresenter.attachView(getContext(), favoriteListener);
        iFavoritePresenter.addFavorite(post);
        Handler handler = new Handler();
        Runnable runnable = () -> {
            if (mPopupDialog != null && mPopupDialog.isShowing()) {
                mPopupDialog.dismiss();
            }
        };
        // Two seconds after the request, the popup is dismissed if it is showing; if onFavorite
        // has not shown it yet, the check makes this do nothing.
        handler.postDelayed(runnable, 2000);
        // The label is built from the artist, album and track names, so the track's artist and
        // album must be non-null here.
        sendActionEvent("Music : Chart", "Add Favorite", LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle()));
    }

    @Override
    public void onRemoveMusicClicked(final Track track) {
        // Implement response listener for favorite functional
        FavoriteListener favoriteListener = new FavoriteListener() {
            @Override
            public void onFavorite() {

            }

            @Override
            public void onUnfavorite() {

            }
        };
        // Create track model for request
        TrackModel post = new TrackModel();
        post.setMusicSlug(track.getSlug());
        // Call unfavorite function
        iFavoritePresenter.attachView(getContext(), favoriteListener);
        iFavoritePresenter.unFavorite(post);
        sendActionEvent("Music : Chart", "Remove Favorite", LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle()));
        // The toast appears right after the request is sent, without waiting for the result.
        Toast.makeText(getContext(), getString(R.string.title_remove_from_my_music, track.getTitle()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAddSongToPlaylist(final Track track) {
        // Without a stored user ID, a dialog is shown instead of fetching playlists.
        if (preferenceManager.getUserId() == null) {
            noUserIdDialog();
        } else {
            Activity activity = getActivity();
            AddSongToPlaylistBottomMenu.AddSongBottomListener listener = this;
            // One-off listener for the playlist fetch; it captures the activity and this fragment,
            // so the bottom menu reports the chosen playlist back here.
            ICreatorPlaylistListView iCreatorPlaylistListView = new ICreatorPlaylistListView() {
                @Override
                public void onLoadedSuccess(ArrayList<CreatorPlaylist> playlist) {
                    // The menu opens only when LoadingDialog.isViewAttached passes for the current
                    // activity and dialog; otherwise the result is dropped.
                    if (LoadingDialog.isViewAttached(getActivity(), mProgressDialog)) {
                        mProgressDialog.dismiss();
                        menu = new AddSongToPlaylistBottomMenu(activity, listener, playlist, track);
                        menu.show();
                    }
                }

                @Override
                public void onLoadedFail() {
                    if (LoadingDialog.isViewAttached(getActivity(), mProgressDialog)) {
                        mProgressDialog.dismiss();
                    }
                }
            };
            iCreatorPlaylistPresenter.attachView(iCreatorPlaylistListView);
            // The dialog is shown before the request so the callbacks above have something to
            // dismiss.
            mProgressDialog.show();
            iCreatorPlaylistPresenter.getPlaylistByUserId(preferenceManager.getAccessToken(), preferenceManager.getRefreshToken(), 0, 0);
        }
    }

    @Override
    public void onSaveOfflineClicked(final Track track) {
        mPopupDialog = PopupDialog.newInstance(getContext(), R.drawable.animate_list_save_music_offline, getString(R.string.msg_add_offline_music));
        // Unlike adding to favorites, this popup is shown at once; onFavorite later calls show
        // again on the same dialog.
        mPopupDialog.show();
        // Implement response listener for favorite functional
        FavoriteListener favoriteListener = new FavoriteListener() {
            @Override
            public void onFavorite() {
                mPopupDialog.show();
            }

            @Override
            public void onUnfavorite() {

            }
        };
        // Create track model for request
        TrackModel post = new TrackModel();
        post.setMusicSlug(track.getSlug());
        // Call favorite function when user save to offline
        iFavoritePresenter.attachView(getContext(), favoriteListener);
        // Saving offline also adds the track to favorites, with the same listener and delayed
        // dismissal as onAddMusicClicked.
        iFavoritePresenter.addFavorite(post);
        // Call offline function
        OfflinePresenter offline = new OfflinePresenter(getActivity(), track);
        offline.saveForOffline();
        Handler handler = new Handler();
        Runnable runnable = () -> {
            if (mPopupDialog != null && mPopupDialog.isShowing()) {
                mPopupDialog.dismiss();
            }
        };
        handler.postDelayed(runnable, 2000);
        sendActionEvent("Music : Chart", "Add Favorite from offline", LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle()));
    }

    @Override
    public void onRemoveOfflineClicked(final Track track) {
        // Remove from offline collection file
        OfflinePresenter presenter = new OfflinePresenter(getActivity(), track);
        // The offline record is removed before its file.
        presenter.removeOfflineTrack();
        presenter.removeFile();
        sendActionEvent("Music : Chart", "Remove", LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle()));
        Toast.makeText(getContext(), getString(R.string.title_remove_from_offline, track.getTitle()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShareClicked(Track track) {
        String shareTitle = getString(R.string.msg_share_track, track.getTitle(), track.getArtist().getName());
        // The share link is built from the artist slug and the track slug; the title text is
        // passed separately.
        String shareUrl = new ShareComposer.Builder()
                .setArtistSlug(track.getArtist().getSlug())
                .setMusicSlug(track.getSlug())
                .buildMusicShare();
        Utility.shareIntent(getActivity(), shareTitle, shareUrl);
        sendActionEvent("Music : Chart", "Share", LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle()));
    }

    @Override
    public void onShareInstagramStories(Track track) {
        String shareUrl = new ShareComposer.Builder()
                .setArtistSlug(track.getArtist().getSlug())
                .setMusicSlug(track.getSlug())
                .buildMusicShare();
        // Uses the same link as onShareClicked but sends no analytics event.
        Utility.shareInstagramStories(getActivity(), track, shareUrl);
    }

    @Override
    public void onViewArtistClicked(Artist artist) {
        startActivity(ArtistActivity.getStartIntent(getContext(), artist));
        sendActionEvent("Music : Chart", "View Artist", artist.getName());
    }

    @Override
    public void onViewAlbumClicked(Album album) {
        startActivity(AlbumActivity.getStartIntent(getContext(), album));
        sendActionEvent("Music : Chart", "View Album", LabelBuilder.buildLabelAlbum(album.getArtist().getName(), album.getName()));
    }

    @Override
    public void onPlaylistSelected(CreatorPlaylist creatorPlaylist, Track track) {
        Bundle bundle = new Bundle();
        // Analytics payload identifying the user, the chosen playlist and the track.
        bundle.putString("user_id", preferenceManager.getUserId());
        bundle.putString("user_name", preferenceManager.getUserName());
        bundle.putString("playlist_id", creatorPlaylist.getId());
        bundle.putString("playlist_title", creatorPlaylist.getTitle());
        bundle.putString("track_slug", track.getSlug());
        bundle.putString("track_title", track.getTitle());
        FirebaseAnalytics.getInstance(getContext()).logEvent("add_song_to_playlist", bundle);
        // Reattaching the presenter to this fragment routes the add result to onSuccess or onFail
        // instead of to the playlist-fetch listener set in onAddSongToPlaylist.
        iCreatorPlaylistPresenter.attachView(this);
        // The playlist ID is a string parsed to an int; a non-numeric ID throws
        // NumberFormatException before any request is made.
        iCreatorPlaylistPresenter.addSongToPlaylist(Integer.parseInt(creatorPlaylist.getId()), track.getSlug(), preferenceManager.getAccessToken(), preferenceManager.getRefreshToken());
    }

    /**
     * The callback does nothing here.
     */
    @Override
    public void onRemoveSong(Track track, CreatorPlaylist creatorPlaylist) {

    }

    @Override
    public void onSuccess(CreatorPlaylistResponse response) {
        // Relies on menu having been set by a successful playlist fetch before a playlist could be
        // selected.
        menu.dismiss();
        Toast.makeText(getContext(), getString(R.string.msg_add_song_to_playlist_successfully), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFail() {
        menu.dismiss();
        Toast.makeText(getContext(), getString(R.string.error_add_song_to_playlist_error), Toast.LENGTH_LONG).show();
    }

    private List<Track> getTrackList(Bundle bundle) {
        // Reads the list stored by newInstance; getParcelableArrayList returns null when the key
        // is absent.
        return bundle.getParcelableArrayList(BUNDLE_TRACK_LIST);
    }

}
