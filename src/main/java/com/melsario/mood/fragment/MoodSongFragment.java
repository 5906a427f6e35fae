/*
 * Shows the tracks tagged with one mood. The Mood comes from the fragment arguments and is sent to
 * the mood-song presenter. A successful fetch fills a vertical track list and hands the same
 * tracks to a ListFactoryFragment, which drives shuffle and shuffled playback through mPlayer. Row
 * actions (favorite, offline save, share, view artist or album, add to a creator playlist) each go
 * to an injected presenter or helper and then log an analytics event. Injection in onCreateView
 * must come before initial(), and the header click is gated by isFetchSuccess.
 */
package com.melsario.mood.fragment;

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
import com.melsario.kingdom.model.Mood;
import com.melsario.kingdom.model.Track;
import com.melsario.kingdom.response.CreatorPlaylistResponse;
import com.melsario.mood.MoodIntent;
import com.melsario.mood.activity.MoodSongListMusicActivity;
import com.melsario.mood.interfaces.IMoodSongView;
import com.melsario.mood.presenter.IMoodSongPresenter;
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

/**
 * Acts as the view for the mood-song presenter and as the listener for track rows, the track
 * bottom menu, the add-to-playlist menu and add-to-playlist results.
 */
public class MoodSongFragment extends BaseBrowseSongFragment implements IMoodSongView,
        TrackListener,
        TrackBottomMenu.TrackBottomListener,
        AddSongToPlaylistBottomMenu.AddSongBottomListener,
        IAddSongToPlaylistView {
    /**
     * Set by MoodSongFragment_MembersInjector when onCreateView calls getDI().inject(this), and
     * null before that call.
     */
    @Inject
    IMoodSongPresenter iMoodSongPresenter;
    @Inject
    IFavoritePresenter iFavoritePresenter;
    @Inject
    ICreatorPlaylistPresenter iCreatorPlaylistPresenter;
    public static final String EXTRA_KEY = "mood:key";
    /**
     * Key of the Mood parcelable; newInstance writes it, and hasArguments and initial read it.
     */
    private static final String BUNDLE_MOOD = "mood_song:mood";

    Mood mMood;
    ListFactoryFragment mListFactoryFragment;

    /**
     * Set only in onFetchSongSuccess, and copied into an ArrayList<Track> when the header is
     * clicked.
     */
    List mTrackList;
    /**
     * Holds the order returned by the list factory's shuffle.
     */
    List mShuffleList;

    /**
     * Once onShuffleAll sets this, it stays true, so every later row tap goes to onStartShuffleAll
     * instead of mPlayer.play.
     */
    boolean isShuffle = false;
    /**
     * Set by onShuffleAll and cleared by the first row tap after it.
     */
    boolean isFromHeader = false;
    boolean isFetchSuccess = false;

    String mTitle;

    /**
     * Each add or offline-save tap replaces this, and the delayed runnable dismisses whichever
     * dialog is current after 2000 ms.
     */
    protected Dialog mPopupDialog;
    protected Dialog mProgressDialog;
    /**
     * Created when creator playlists load; onSuccess and onFail dismiss it after a playlist is
     * chosen.
     */
    AddSongToPlaylistBottomMenu menu;

    public MoodSongFragment() {
    }

    /**
     * Without a mood in the arguments, onCreateView hides the content container instead of
     * fetching.
     */
    public static MoodSongFragment newInstance(Mood mood) {
        MoodSongFragment fragment = new MoodSongFragment();
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_MOOD, mood);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The loading dialog must exist before initial(), because initial() shows it straight
        // away.
        mProgressDialog = LoadingDialog.newInstance(getContext());
        // Injection has to run before initial(), which attaches the view to iMoodSongPresenter and
        // fetches through it.
        UAMPApplication.getAppContext().getDI().inject(this);
        Bundle arguments = getArguments();
        if (hasArguments(arguments)) {
            initial(arguments);
        } else {
            // With no mood, the dialog is shown and dismissed at once and the container is set to
            // GONE.
            showDialog();
            setContainerVisibility(View.GONE);
            dismissDialog();
        }
        return root;
    }

    /**
     * Requires both a non-null bundle and a non-null mood under BUNDLE_MOOD.
     */
    private boolean hasArguments(Bundle arguments) {
        return arguments != null && arguments.getParcelable(BUNDLE_MOOD) != null;
    }

    private void initial(Bundle arguments) {
        showDialog();
        mMood = arguments.getParcelable(BUNDLE_MOOD);
        // The formatted title is also passed with the header click and split into the shuffle
        // analytics label.
        mTitle = getActivity().getString(R.string.title_mood_song, mMood.getName());
        setHeader(getResources().getDrawable(R.drawable.ic_song), mTitle, true);
        MoodIntent intent = new MoodIntent();
        // The view is attached before fetchSong so the result comes back to onFetchSongSuccess or
        // onFetchError; the mood tags are turned into one string by MoodIntent.
        iMoodSongPresenter.attachView(this);
        iMoodSongPresenter.fetchSong(intent.setMoodTagsToString(mMood));
    }

    /**
     * A new ListFactoryFragment is built on each successful fetch, holding the same track list and
     * player that shuffle uses.
     */
    private void setTrackList() {
        mListFactoryFragment = new ListFactoryFragment();
        mListFactoryFragment.setTrackList(mTrackList);
        mListFactoryFragment.setPlayer(mPlayer);
    }

    /**
     * EventBus subscriber; only the connected status triggers a call to mPlayer.isPlaylistReady.
     */
    @Subscribe
    public void onEvent(PlayerServiceEvent playerServiceEvent) {
        if ("PlayerServiceEvent_CONNECTED".equals(playerServiceEvent.status)) {
            mPlayer.isPlaylistReady();
        }
    }

    @Override
    protected void onHeaderClicked() {
        // Does nothing until a fetch has succeeded; the list is copied into an ArrayList because
        // putParcelableArrayList takes only that type.
        if (isFetchSuccess) {
            Intent intent = new Intent(getActivity(), MoodSongListMusicActivity.class);
            Bundle extra = new Bundle();
            extra.putString("moods:title", mTitle);
            extra.putParcelableArrayList("moods:music", new ArrayList<Track>(mTrackList));
            intent.putExtras(extra);
            startActivity(intent);
            sentActionEvent("Click", "Song");
        }
    }

    @Override
    protected void onShuffleAll() {
        // Uses the list factory built in setTrackList, so it depends on a prior successful fetch.
        mShuffleList = mListFactoryFragment.onShuffleAll();
        isShuffle = true;
        isFromHeader = true;
        sentActionEvent("Shuffle All", LabelBuilder.splitMoodType(mTitle));
    }

    @Override
    public void onClicked(Track music, int position) {
        // In shuffle mode the position goes to onStartShuffleAll; otherwise play(position) runs
        // only when the service is bound and the playlist is ready. The analytics event is sent in
        // every case, even when nothing plays.
        mPlayer.isPlaylistReady();
        if (mPlayer.isServiceBound()) {
            if (isShuffle) {
                mListFactoryFragment.onStartShuffleAll(position);
                if (isFromHeader) {
                    isFromHeader = false;
                }
            } else {
                if (mPlayer.isServiceBound() && mPlayer.isPlaylistReady()) {
                    mPlayer.play(position);
                }
            }
        }
        sentActionEvent("Play", LabelBuilder.buildLabelMusic(music.getArtist().getName(), music.getAlbum().getName(), music.getTitle()));
    }

    /**
     * Uses the fixed category "Mood" and value 0.
     */
    private void sentActionEvent(String action, String label) {
        SimpleTracker.sendEvent(getActivity(), "Mood", action, label, 0L);
    }

    private void setMoodSongList(List<Track> musics) {
        // A new adapter is built on each call, with this fragment as both row listeners.
        TrackAdapter adapter = new TrackAdapter(getActivity(), musics, this, this);
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void showDialog() {
        // The null check covers calls made before onCreateView creates the dialog.
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    private void dismissDialog() {
        // Dismisses only when LoadingDialog.isViewAttached agrees for the current activity and
        // dialog.
        if (LoadingDialog.isViewAttached(getActivity(), mProgressDialog)) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onFetchSongSuccess(List<Track> musics) {
        // Results arriving after the fragment is detached are dropped. A null list leaves
        // isFetchSuccess false, so the header stays inert, but the dialog is still dismissed.
        if (isAdded()) {
            if (musics != null) {
                mTrackList = musics;
                setMoodSongList(musics);
                setTrackList();
                isFetchSuccess = true;
            }
        }
        dismissDialog();
    }

    @Override
    public void onFetchError() {
        setLayoutFetchError();
        dismissDialog();
    }

    @Override
    public void onAddMusicClicked(final Track music) {
        // The popup is shown only when the favorite listener's onFavorite fires, and the 2000 ms
        // timer closes it if it is still open.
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
        TrackModel model = new TrackModel();
        model.setMusicSlug(music.getSlug());
        // The listener is attached before addFavorite so the outcome reaches it.
        iFavoritePresenter.attachView(getContext(), favoriteListener);
        iFavoritePresenter.addFavorite(model);
        new Handler().postDelayed(() -> {
            if (mPopupDialog != null && mPopupDialog.isShowing()) {
                mPopupDialog.dismiss();
            }
        }, 2000);
        sentActionEvent("Add Favorite", LabelBuilder.buildLabelMusic(music.getArtist().getName(), music.getAlbum().getName(), music.getTitle()));
    }

    @Override
    public void onRemoveMusicClicked(Track music) {
        // Both callbacks are empty, so the toast below appears at once, whatever the presenter
        // reports.
        FavoriteListener favoriteListener = new FavoriteListener() {
            @Override
            public void onFavorite() {
            }

            @Override
            public void onUnfavorite() {
            }
        };

        TrackModel model = new TrackModel();
        model.setMusicSlug(music.getSlug());
        iFavoritePresenter.attachView(getContext(), favoriteListener);
        iFavoritePresenter.unFavorite(model);
        sentActionEvent("Remove Favorite", LabelBuilder.buildLabelMusic(music.getArtist().getName(), music.getAlbum().getName(), music.getTitle()));
        Toast.makeText(getContext(), getString(R.string.title_remove_from_my_music, music.getTitle()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAddSongToPlaylist(Track music) {
        PreferenceManager preferenceManager = new PreferenceManager(getActivity());
        // With no stored user id, no request is made and noUserIdDialog is shown instead.
        if (preferenceManager.getUserId() == null) {
            noUserIdDialog();
        } else {
            Activity activity = getActivity();
            // Both callbacks dismiss the progress dialog. On success the menu is built from the
            // loaded playlists and this track, then kept in the menu field so the later add result
            // can close it.
            iCreatorPlaylistPresenter.attachView(new ICreatorPlaylistListView() {
                @Override
                public void onLoadedSuccess(ArrayList<CreatorPlaylist> creatorPlaylists) {
                    dismissDialog();
                    menu = new AddSongToPlaylistBottomMenu(activity, MoodSongFragment.this, creatorPlaylists, music);
                    menu.show();
                }

                @Override
                public void onLoadedFail() {
                    dismissDialog();
                }
            });
            mProgressDialog.show();
            iCreatorPlaylistPresenter.getPlaylistByUserId(preferenceManager.getAccessToken(), preferenceManager.getRefreshToken(), 0, 0);
        }
    }

    @Override
    public void onSaveOfflineClicked(Track music) {
        // Shown at once and again on onFavorite. The track is both favorited and saved offline,
        // and the 2000 ms timer closes the popup.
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
        TrackModel model = new TrackModel();
        model.setMusicSlug(music.getSlug());
        iFavoritePresenter.attachView(getContext(), favoriteListener);
        iFavoritePresenter.addFavorite(model);
        OfflinePresenter offlinePresenter = new OfflinePresenter(getActivity(), music);
        offlinePresenter.saveForOffline();
        new Handler().postDelayed(() -> {
            if (mPopupDialog != null && mPopupDialog.isShowing()) {
                mPopupDialog.dismiss();
            }
        }, 2000);
        sentActionEvent("Add Favorite from offline", LabelBuilder.buildLabelMusic(music.getArtist().getName(), music.getAlbum().getName(), music.getTitle()));
    }

    @Override
    public void onRemoveOfflineClicked(Track music) {
        // Removes the offline record, then the file, and shows the toast without waiting for
        // either.
        OfflinePresenter offlinePresenter = new OfflinePresenter(getActivity(), music);
        offlinePresenter.removeOfflineTrack();
        offlinePresenter.removeFile();
        sentActionEvent("Remove", LabelBuilder.buildLabelMusic(music.getArtist().getName(), music.getAlbum().getName(), music.getTitle()));
        Toast.makeText(getContext(), getString(R.string.title_remove_from_offline, music.getTitle()), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onShareClicked(Track music) {
        String title = getString(R.string.msg_share_track, music.getTitle(), music.getArtist().getName());
        // The share URL is built from the artist slug and the track slug.
        String url = new ShareComposer.Builder()
                .setArtistSlug(music.getArtist().getSlug())
                .setMusicSlug(music.getSlug())
                .buildMusicShare();
        Utility.shareIntent(getActivity(), title, url);
        sendActionEvent("Music : Mood", "Share", LabelBuilder.buildLabelMusic(music.getArtist().getName(), music.getAlbum().getName(), music.getTitle()));
    }

    @Override
    public void onShareInstagramStories(Track music) {
        // Builds the same URL as onShareClicked but logs no analytics event.
        String url = new ShareComposer.Builder()
                .setArtistSlug(music.getArtist().getSlug())
                .setMusicSlug(music.getSlug())
                .buildMusicShare();
        Utility.shareInstagramStories(getActivity(), music, url);
    }

    @Override
    public void onViewArtistClicked(Artist artist) {
        startActivity(ArtistActivity.getStartIntent(getContext(), artist));
        sendActionEvent("Music : Mood", "View Artist", artist.getName());
    }

    @Override
    public void onViewAlbumClicked(Album album) {
        startActivity(AlbumActivity.getStartIntent(getContext(), album));
        sendActionEvent("Music : Mood", "View Album", LabelBuilder.buildLabelAlbum(album.getArtist().getName(), album.getName()));
    }

    /**
     * Like sentActionEvent, but with a caller-chosen category; value is always 0.
     */
    protected void sendActionEvent(String category, String action, String label) {
        long value = 0;
        SimpleTracker.sendEvent(getActivity(), category, action, label, value);
    }

    /**
     * Removing a song has no effect in this screen.
     */
    @Override
    public void onRemoveSong(Track track, CreatorPlaylist creatorPlaylist) {

    }

    /**
     * Logs a Firebase event with user, playlist and track fields. It then attaches this fragment
     * as the result view, so onSuccess or onFail receive the outcome. Integer.parseInt throws
     * NumberFormatException if the playlist id is not numeric.
     */
    @Override
    public void onPlaylistSelected(CreatorPlaylist creatorPlaylist, Track track) {
        PreferenceManager preferenceManager = new PreferenceManager(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString("user_id", preferenceManager.getUserId());
        bundle.putString("user_name", preferenceManager.getUserName());
        bundle.putString("playlist_id", creatorPlaylist.getId());
        bundle.putString("playlist_title", creatorPlaylist.getTitle());
        bundle.putString("track_slug", track.getSlug());
        bundle.putString("track_title", track.getTitle());
        FirebaseAnalytics.getInstance(getContext()).logEvent("add_song_to_playlist", bundle);
        iCreatorPlaylistPresenter.attachView(this);
        iCreatorPlaylistPresenter.addSongToPlaylist(Integer.parseInt(creatorPlaylist.getId()), track.getSlug(), preferenceManager.getAccessToken(), preferenceManager.getRefreshToken());
    }

    @Override
    public void onSuccess(CreatorPlaylistResponse creatorPlaylist) {
        // Closes the playlist menu, then shows a long toast.
        menu.dismiss();
        Toast.makeText(getContext(), getString(R.string.msg_add_song_to_playlist_successfully), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFail() {
        menu.dismiss();
        Toast.makeText(getContext(), getString(R.string.error_add_song_to_playlist_error), Toast.LENGTH_LONG).show();
    }
}
