/*
 * Shows a fixed list of mood tracks passed in through the fragment arguments and sends each
 * per-track action to a presenter, the player or another screen. onCreateView reads the arguments,
 * collapses the inherited header, and builds both a ListFactoryFragment and a TrackAdapter over
 * the same track list. The adapter reports clicks and menu choices back to this fragment, which
 * acts as its TrackListener and TrackBottomListener. Playback goes through the inherited mPlayer,
 * either directly or through the shuffled order held by mListFactoryFragment once shuffle-all has
 * run. Adding to a playlist takes two steps: the user's playlists load behind a progress dialog,
 * then the chosen playlist is sent and the result arrives in onSuccess or onFail.
 */
package com.melsario.mood.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class MoodSongListFragment extends BaseBrowseSongFragment implements TrackListener,
        TrackBottomMenu.TrackBottomListener,
        AddSongToPlaylistBottomMenu.AddSongBottomListener,
        IAddSongToPlaylistView {

    public static final String TAG = LogHelper.makeLogTag(MoodSongListFragment.class);
    /**
     * Argument keys for the track list and the title; hasArguments needs both to be present before
     * the list is built.
     */
    private static final String BUNDLE_TRACK_LIST = "key:track_list";
    private static final String BUNDLE_TITLE = "key:title";

    public static final String EXTRA_KEY = "mood:key";

    @Inject
    IFavoritePresenter iFavoritePresenter;
    @Inject
    ICreatorPlaylistPresenter iCreatorPlaylistPresenter;

    String mHeaderName;
    /**
     * The same list instance is handed to mListFactoryFragment and to the TrackAdapter, so adapter
     * positions match the positions the player and shuffle logic use.
     */
    List mTrackList;
    Dialog mProgressDialog;
    ListFactoryFragment mListFactoryFragment;
    List mShuffleList;
    /**
     * Set by onShuffleAll and never reset here, so after one shuffle-all every later row click
     * plays through the shuffle order.
     */
    boolean isShuffle = false;
    /**
     * Replaced on each add-to-my-music or save-offline call; the delayed dismiss reads the field
     * when it fires, so it closes whichever popup is current at that moment.
     */
    protected Dialog mPopupDialog;


    /**
     * Created only when the user's playlists load successfully; onSuccess and onFail dismiss it,
     * so they depend on that load having completed first.
     */
    AddSongToPlaylistBottomMenu menu;
    boolean isFromHeader = false;

    /**
     * Packs the tracks and the header title into the arguments; if either is null, onCreateView
     * hides the container instead of showing a list.
     */
    public static MoodSongListFragment newInstance(ArrayList<Track> trackList, String headerName) {
        MoodSongListFragment fragment = new MoodSongListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(BUNDLE_TRACK_LIST, trackList);
        bundle.putString(BUNDLE_TITLE, headerName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mHeader and mRecyclerView used below belong to the base class, so they are touched only
        // after the base view has been created.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Created once per view and reused by every onAddSongToPlaylist call.
        mProgressDialog = LoadingDialog.newInstance(getContext());
        Bundle bundle = getArguments();
        if (hasArguments(bundle)) {
            mHeaderName = bundle.getString(BUNDLE_TITLE);
            // The header is configured with icon and title, then hidden and given zero height so
            // it takes no space; requestLayout makes the height change take effect.
            setHeader(getResources().getDrawable(R.drawable.ic_song), mHeaderName, true);
            mHeader.setVisibility(View.INVISIBLE);
            mHeader.getLayoutParams().height = 0;
            mHeader.requestLayout();
            setTrackList(bundle);
        } else {
            // Without usable arguments there is nothing to list, so the whole container is hidden.
            setContainerVisibility(View.GONE);
        }
        return v;
    }

    /**
     * False when the bundle is null or either key is missing; an empty track list still passes and
     * shows an empty list.
     */
    private boolean hasArguments(Bundle bundle) {
        return bundle != null
                && bundle.<Track>getParcelableArrayList(BUNDLE_TRACK_LIST) != null
                && bundle.getString(BUNDLE_TITLE) != null;
    }

    private void setTrackList(Bundle bundle) {
        mTrackList = bundle.getParcelableArrayList(BUNDLE_TRACK_LIST);
        mListFactoryFragment = new ListFactoryFragment();
        // The list factory receives the same tracks and player so it can build the shuffle order
        // used by onShuffleAll and onClicked.
        mListFactoryFragment.setTrackList(mTrackList);
        mListFactoryFragment.setPlayer(mPlayer);
        TrackAdapter adapter = new TrackAdapter(getActivity(), mTrackList, this, this);
        // Nested scrolling is turned off so the list scrolls with the enclosing layout instead of
        // on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(PlayerServiceEvent playerServiceEvent) {
        // Only the connected status is handled; every other status is ignored.
        if ("PlayerServiceEvent_CONNECTED".equals(playerServiceEvent.status)) {
            mPlayer.isPlaylistReady();
        }
    }
    @Override
    protected void onShuffleAll() {
        // Shuffle-all only records the shuffled order and the flags; playback in that order starts
        // on the next row click. The analytics label comes from the mood title.
        mShuffleList = mListFactoryFragment.onShuffleAll();
        isShuffle = true;
        isFromHeader = true;
        sentActionEvent("Shuffle All", LabelBuilder.splitMoodType(mHeaderName));
    }
    @Override
    protected void onHeaderClicked() {}

    @Override
    public void onClicked(Track track, int position) {
        // Nothing plays unless the service is bound. Without shuffle, the clicked position plays
        // only if the playlist also reports ready. The Play event is sent in every case, and it
        // needs the track's artist and album to be non-null.
        mPlayer.isPlaylistReady();
        if (mPlayer.isServiceBound()) {
            if (isShuffle) {
                mListFactoryFragment.onStartShuffleAll(position);
                if(isFromHeader){
                    isFromHeader = false;
                }
            } else {
                if (mPlayer.isServiceBound() && mPlayer.isPlaylistReady()) {
                    mPlayer.play(position);
                }
            }
        }
        sentActionEvent("Play", LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle()));

    }

    private void sentActionEvent(String action, String label) {
        // Every event goes under one fixed category with a value of zero.
        SimpleTracker.sendEvent(getActivity(), "Music : Mood", action, label, 0L);
    }

    @Override
    public void onAddMusicClicked(Track track) {
        // The popup is shown only when the presenter calls onFavorite. The timer below checks it
        // once after 2 s, so a popup shown at, say, 2.5 s stays open until closed some other way.
        mPopupDialog = PopupDialog.newInstance(getContext(), R.drawable.animate_list_add_my_music, getString(R.string.msg_add_my_music));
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

        // The no-argument Handler posts to the looper of the calling thread, here the main thread,
        // so the dismiss runs on the UI thread.
        new Handler().postDelayed(() -> {
            if (null != mPopupDialog && mPopupDialog.isShowing()) {
                mPopupDialog.dismiss();
            }
        }, 2000L);
    }

    @Override
    public void onRemoveMusicClicked(Track track) {
        // Both callbacks do nothing, so the toast below appears right away whatever the
        // presenter's result.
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
        iFavoritePresenter.attachView(getActivity(), favoriteListener);
        iFavoritePresenter.unFavorite(trackModel);
        sentActionEvent("Remove Favorite", LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle()));
        Toast.makeText(getContext(), getString(R.string.title_remove_from_my_music, track.getTitle()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAddSongToPlaylist(Track track) {
        PreferenceManager preferenceManager = new PreferenceManager(getActivity());
        // Without a stored user id there are no playlists to load, so the base class dialog is
        // shown instead.
        if (preferenceManager.getUserId() == null) {
            noUserIdDialog();
        } else {
            Activity activity = getActivity();
            // Captured because inside the anonymous view below, this refers to that view and not
            // to the fragment.
            MoodSongListFragment listener = this;
            iCreatorPlaylistPresenter.attachView(new ICreatorPlaylistListView() {
                @Override
                public void onLoadedSuccess(ArrayList<CreatorPlaylist> playlist) {
                    // Guards against the activity having gone away while the request ran, before
                    // the dialog is dismissed or the menu is built.
                    if (LoadingDialog.isViewAttached(activity, mProgressDialog)) {
                        mProgressDialog.dismiss();
                        menu = new AddSongToPlaylistBottomMenu(activity, listener, playlist, track);
                        menu.show();
                    }
                }

                @Override
                public void onLoadedFail() {
                    if (LoadingDialog.isViewAttached(activity, mProgressDialog)) {
                        mProgressDialog.dismiss();
                    }
                }
            });
            // Shown before the request starts so that either callback can dismiss it.
            mProgressDialog.show();
            iCreatorPlaylistPresenter.getPlaylistByUserId(preferenceManager.getAccessToken(), preferenceManager.getRefreshToken(), 0, 0);
        }
    }

    @Override
    public void onSaveOfflineClicked(Track track) {
        // Saving offline also favorites the track. The popup is shown at once and again on
        // onFavorite, and the timer below closes it if it is still open after 2 s.
        mPopupDialog = PopupDialog.newInstance(getContext(), R.drawable.animate_list_save_music_offline, getString(R.string.msg_add_offline_music));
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
        iFavoritePresenter.attachView(getActivity(), favoriteListener);
        iFavoritePresenter.addFavorite(trackModel);

        new OfflinePresenter(getActivity(), track).saveForOffline();



        new Handler().postDelayed(() -> {
            if (null != mPopupDialog && mPopupDialog.isShowing()) {
                mPopupDialog.dismiss();
            }
        }, 2000L);
    }

    @Override
    public void onRemoveOfflineClicked(Track track) {
        // The stored offline record is removed first, then the downloaded file.
        OfflinePresenter presenter = new OfflinePresenter(getActivity(), track);
        presenter.removeOfflineTrack();
        presenter.removeFile();
        sentActionEvent("Remove", LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle()));
        Toast.makeText(getContext(), getString(R.string.title_remove_from_offline, track.getTitle()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShareClicked(Track track) {
        String msg = getString(R.string.msg_share_track, track.getTitle(), track.getArtist().getName());
        // The share link is built from the artist and track slugs, and the message names the track
        // title and artist.
        String shareTo = new ShareComposer.Builder()
                .setArtistSlug(track.getArtist().getSlug())
                .setMusicSlug(track.getSlug())
                .buildMusicShare();
        Utility.shareIntent(getActivity(), msg, shareTo);
        sentActionEvent("Share", LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle()));

    }

    @Override
    public void onShareInstagramStories(Track track) {
        String shareTo = new ShareComposer.Builder()
                .setArtistSlug(track.getArtist().getSlug())
                .setMusicSlug(track.getSlug())
                .buildMusicShare();
        Utility.shareInstagramStories(getActivity(),track, shareTo);
    }

    @Override
    public void onViewArtistClicked(Artist artist) {
        startActivity(ArtistActivity.getStartIntent(getContext(), artist));
        sentActionEvent("View Artist", artist.getName());
    }

    @Override
    public void onViewAlbumClicked(Album album) {
        startActivity(AlbumActivity.getStartIntent(getContext(), album));
        sentActionEvent("View Album", LabelBuilder.buildLabelAlbum(album.getArtist().getName(),album.getName()));
    }

    @Override
    public void onRemoveSong(Track track, CreatorPlaylist playlist) {

    }

    @Override
    public void onPlaylistSelected(CreatorPlaylist playlist, Track track) {
        PreferenceManager preferenceManager = new PreferenceManager(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString("user_id", preferenceManager.getUserId());
        bundle.putString("user_name", preferenceManager.getUserName());
        bundle.putString("playlist_id", playlist.getId());
        bundle.putString("playlist_title", playlist.getTitle());
        bundle.putString("track_slug", track.getSlug());
        bundle.putString("track_title", track.getTitle());
        FirebaseAnalytics.getInstance(getContext()).logEvent("add_song_to_playlist", bundle);
        iCreatorPlaylistPresenter.attachView(this);
        iCreatorPlaylistPresenter.addSongToPlaylist(Integer.parseInt(playlist.getId()),
                track.getSlug(),
                preferenceManager.getAccessToken(),
                preferenceManager.getRefreshToken());
    }

    @Override
    public void onSuccess(CreatorPlaylistResponse creatorPlaylistResponse) {
        // Closes the playlist menu opened by onAddSongToPlaylist before confirming the add.
        menu.dismiss();
        Toast.makeText(getContext(), getString(R.string.msg_add_song_to_playlist_successfully), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFail() {
        menu.dismiss();
        Toast.makeText(getContext(), getString(R.string.error_add_song_to_playlist_error), Toast.LENGTH_LONG).show();
    }

}
