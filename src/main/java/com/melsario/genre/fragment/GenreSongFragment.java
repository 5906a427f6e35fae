/*
 * Shows the songs of one genre as a sideways-scrolling grid under a clickable header, and handles
 * the per-track menu actions. newInstance puts the genre in the arguments. onCreateView injects
 * the three presenters, then initial shows the loading dialog, attaches this view to the song
 * presenter and requests either the random or the regular song list by slug. The presenter answers
 * through onFetchSongSuccess, onFetchSongRandomSuccess or onFetchError, and each of these
 * dismisses the dialog. A successful fetch keeps the list and sets isFetchSuccess, which gates
 * opening the full list from the header.
 */
package com.melsario.genre.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.example.android.uamp.UAMPApplication;
import com.melsario.AddSongToPlaylistBottomMenu;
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
import com.melsario.album.activity.AlbumActivity;
import com.melsario.artist.activity.ArtistActivity;
import com.melsario.favorite.model.TrackModel;
import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.fragments.HeaderFragment;
import com.melsario.genre.activity.GenreSongListMusicActivity;
import com.melsario.genre.adapter.GenreSongSlideItemAdapter;
import com.melsario.genre.interfaces.IGenreSongView;
import com.melsario.genre.presenter.IGenreSongPresenter;
import com.melsario.interfaces.listeners.FavoriteListener;
import com.melsario.interfaces.listeners.TrackListener;
import com.melsario.kingdom.model.Album;
import com.melsario.kingdom.model.Artist;
import com.melsario.kingdom.model.CreatorPlaylist;
import com.melsario.kingdom.model.Genre;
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

public class GenreSongFragment extends HeaderFragment implements IGenreSongView,
        TrackListener, TrackBottomMenu.TrackBottomListener, AddSongToPlaylistBottomMenu.AddSongBottomListener, IAddSongToPlaylistView {

    public static final String EXTRA_KEY = "genre:key";
    /**
     * Argument key written by newInstance and read back by hasArguments and initial.
     */
    private static final String BUNDLE_GENRE = "genre_song:genre";
    private static final int KEY_SHOW_TRACK_LIST = 4;

    @Inject
    IGenreSongPresenter iGenreSongPresenter;
    @Inject
    IFavoritePresenter iFavoritePresenter;
    @Inject
    ICreatorPlaylistPresenter iCreatorPlaylistPresenter;


    /**
     * Loading dialog created in onCreateView; it is shared by the song fetch and the playlist
     * lookup in onAddSongToPlaylist.
     */
    protected Dialog mProgressDialog;
    /**
     * Popup for the latest favorite or offline action; each such action replaces it, and a delayed
     * task closes it after two seconds.
     */
    protected Dialog mPopupDialog;
    Genre mGenre;
    /**
     * Genre name that switches initial to the random-song request; it is matched with equals, so
     * case must match exactly.
     */
    String mRandom = "Random";
    String mTitle;
    /**
     * List from the last successful fetch; it is copied into an ArrayList when the header opens
     * the full list.
     */
    List mTrackList;
    /**
     * Bottom sheet created in onLoadedSuccess; onSuccess and onFail close it once the
     * add-to-playlist call answers.
     */
    AddSongToPlaylistBottomMenu menu;

    /**
     * Stays false until a fetch delivers a non-null list while attached, so header clicks do
     * nothing before then.
     */
    boolean isFetchSuccess = false;

    public static GenreSongFragment newInstance(Genre genre) {
        GenreSongFragment fragment = new GenreSongFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_GENRE, genre);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mProgressDialog = LoadingDialog.newInstance(getContext());
        // The presenters are injected here, so none of them may be used before onCreateView
        // reaches this line.
        UAMPApplication.getAppContext().getDI().inject(this);

        Bundle bundle = getArguments();
        if (hasArguments(bundle)) {
            initial(bundle);
        } else {
            // Without a genre there is nothing to fetch, so the container is hidden and the dialog
            // is shown and dismissed at once, leaving no spinner up.
            showDialog();
            setContainerVisibility(View.GONE);
            dismissDialog();
        }
        return view;
    }

    private boolean hasArguments(@Nullable Bundle bundle) {
        return bundle != null && bundle.getParcelable(BUNDLE_GENRE) != null;
    }

    private void initial(Bundle bundle) {
        showDialog();
        mGenre = bundle.getParcelable(BUNDLE_GENRE);
        // The title is title_genre_song with the genre name filled in; it is reused as the list
        // title when the header is clicked.
        mTitle = getActivity().getString(R.string.title_genre_song, mGenre.getName());
        setHeader(getResources().getDrawable(R.drawable.ic_song), mTitle, true);

        // The view must be attached before either fetch so the presenter has a view to deliver its
        // result to.
        iGenreSongPresenter.attachView(this);

        // A genre named exactly Random requests a random selection, and any other name fetches
        // that genre's songs; both requests pass the slug.
        if (!mGenre.getName().equals(mRandom)) {
            iGenreSongPresenter.fetchSong(mGenre.getSlug());
        } else {
            iGenreSongPresenter.fetchSongRandom(mGenre.getSlug());
        }
    }

    @Subscribe
    public void onEvent(PlayerServiceEvent event) {
        if ("PlayerServiceEvent_CONNECTED".equals(event.status)) {
            mPlayer.isPlaylistReady();
        }
    }

    @Override
    protected void onHeaderClicked() {

        // Ignored until a fetch has succeeded, since mTrackList is null before that.
        if (isFetchSuccess) {
            startActivity(GenreSongListMusicActivity.getStartIntent(getContext(), mTitle, new ArrayList<>(mTrackList)));
            sentActionEvent("Click", "Song");
        }
    }

    @Override
    public void onClicked(Track track, int position) {

        if (mPlayer.isPlaylistReady()) new FullScreenPlayerActivity().setShuffleToggle(false);

        // Plays by position only when the player service is bound and its playlist is ready; the
        // analytics event below is sent either way.
        if (mPlayer.isServiceBound() && mPlayer.isPlaylistReady()) {
            mPlayer.play(position);
        }
        // The label is built from the artist, album and track names, so the track must carry a
        // non-null artist and album here.
        String label = LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle());
        sentActionEvent("Play", label);
    }

    private void sentActionEvent(String action, String label) {
        // Every event from this helper uses the Genre category and the value 0.
        SimpleTracker.sendEvent(getActivity(), "Genre", action, label, 0);
    }

    /**
     * Binds the list to the inherited recycler view as four rows that scroll sideways; for
     * example, 10 tracks fill three columns of 4, 4 and 2.
     */
    private void setGenreSongList(List<Track> tracks) {

        GenreSongSlideItemAdapter adapter = new GenreSongSlideItemAdapter(getActivity(), tracks, this, this);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.HORIZONTAL, false));
        ItemOffsetDecoration spacingDecoration = new ItemOffsetDecoration(getContext(), R.dimen.default_space);
        mRecyclerView.addItemDecoration(spacingDecoration);
        mRecyclerView.setAdapter(adapter);

        // Snaps scrolling so that a column lines up with the start edge.
        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.setOnFlingListener(null);

        adapter.notifyDataSetChanged();
    }

    private void showDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    private void dismissDialog() {

        // Every fetch and playlist-lookup callback ends here, so the spinner from initial or
        // onAddSongToPlaylist closes on both success and failure.
        if (LoadingDialog.isViewAttached(getActivity(), mProgressDialog)) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onFetchSongSuccess(List<Track> list) {

        // The list is applied only while attached; a null or late result still closes the dialog
        // below.
        if (isAdded() && list != null) {
            mTrackList = list;
            setGenreSongList(list);
            isFetchSuccess = true;
        }
        dismissDialog();
    }

    @Override
    public void onFetchSongRandomSuccess(List<Track> list) {

        // Same handling as onFetchSongSuccess, for the random request.
        if (isAdded() && list != null) {
            mTrackList = list;
            setGenreSongList(list);
            isFetchSuccess = true;
        }
        dismissDialog();
    }

    @Override
    public void onFetchError() {
        // Switches to the inherited error layout; isFetchSuccess is left unchanged.
        setLayoutFetchError();
        dismissDialog();
    }

    @Override
    public void onAddMusicClicked(Track track) {

        // The popup is built here but is shown only when the favorite presenter calls onFavorite.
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

        // Closes the popup 2000 ms after the request, whether or not onFavorite has shown it by
        // then.
        new Handler().postDelayed(() -> {

            if (mPopupDialog != null && mPopupDialog.isShowing()) mPopupDialog.dismiss();
        }, 2000);
    }

    @Override
    public void onRemoveMusicClicked(Track track) {

        // Both callbacks are empty, and the toast below does not wait on them.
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

        String label = LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle());
        sentActionEvent("Remove Favorite", label);

        Toast.makeText(getContext(), getString(R.string.title_remove_from_my_music, track.getTitle()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAddSongToPlaylist(Track track) {

        PreferenceManager preferenceManager = new PreferenceManager(getActivity());// Check_usr_id
        // Without a stored user id, no playlist lookup is made and noUserIdDialog is shown
        // instead.
        if (preferenceManager.getUserId() == null) {

            noUserIdDialog();
        } else {

            // call api get all playlist
            Activity activity = getActivity();
            // Captured because this, inside the anonymous view below, would refer to that view
            // rather than to the fragment.
            GenreSongFragment listener = this;

            // onPlaylistSelected later attaches the fragment itself to this same presenter, so the
            // add result arrives in onSuccess or onFail.
            iCreatorPlaylistPresenter.attachView(new ICreatorPlaylistListView() {
                @Override
                public void onLoadedSuccess(ArrayList<CreatorPlaylist> response) {
                    dismissDialog();
                    menu = new AddSongToPlaylistBottomMenu(activity, listener, response, track);
                    menu.show();
                }

                @Override
                public void onLoadedFail() {
                    dismissDialog();
                }
            });
            // Both callbacks above dismiss this dialog.
            mProgressDialog.show();
            iCreatorPlaylistPresenter.getPlaylistByUserId(preferenceManager.getAccessToken(),
                    preferenceManager.getRefreshToken(), 0, 0);
        }

    }

    @Override
    public void onSaveOfflineClicked(Track track) {

        mPopupDialog = PopupDialog.newInstance(getContext(), R.drawable.animate_list_save_music_offline, getString(R.string.msg_add_offline_music));
        // Unlike onAddMusicClicked, the popup shows at once and again on onFavorite; saving
        // offline also adds the track as a favorite.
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
        new OfflinePresenter(getActivity(), track).saveForOffline();

        new Handler().postDelayed(() -> {

            if (mPopupDialog != null && mPopupDialog.isShowing()) mPopupDialog.dismiss();
        }, 2000);
    }

    @Override
    public void onRemoveOfflineClicked(Track track) {

        // Removes the offline record and then the stored file, both through one presenter for this
        // track.
        OfflinePresenter presenter = new OfflinePresenter(getActivity(), track);
        presenter.removeOfflineTrack();
        presenter.removeFile();

        String label = LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle());
        sentActionEvent("Remove", label);

        Toast.makeText(getContext(), getString(R.string.title_remove_from_offline, track.getTitle()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShareClicked(Track track) {

        String title = getString(R.string.msg_share_track, track.getTitle(), track.getArtist().getName());
        // The share link is built from the artist slug and the track slug; onShareInstagramStories
        // builds it the same way.
        String shareUrl = new ShareComposer.Builder()
                .setArtistSlug(track.getArtist().getSlug())
                .setMusicSlug(track.getSlug())
                .buildMusicShare();
        Utility.shareIntent(getActivity(), title, shareUrl);
        String label = LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle());
        // Uses the three-argument sendActionEvent with category Music : Genre, unlike the Genre
        // category of sentActionEvent.
        sendActionEvent("Music : Genre", "Share", label);
    }

    @Override
    public void onShareInstagramStories(Track track) {

        String shareUrl = new ShareComposer.Builder()
                .setArtistSlug(track.getArtist().getSlug())
                .setMusicSlug(track.getSlug())
                .buildMusicShare();
        Utility.shareInstagramStories(getActivity(), track, shareUrl);
    }

    @Override
    public void onViewArtistClicked(Artist artist) {
        startActivity(ArtistActivity.getStartIntent(getContext(), artist));
        sendActionEvent("Music : Genre", "View Artist", artist.getName());
    }

    @Override
    public void onViewAlbumClicked(Album album) {
        startActivity(AlbumActivity.getStartIntent(getContext(), album));

        String label = LabelBuilder.buildLabelAlbum(album.getArtist().getName(), album.getName());
        sendActionEvent("Music : Genre", "View Album", label);
    }

    /**
     * Overrides the header fragment's hook so that its events go through SimpleTracker with the
     * value 0.
     */
    @Override
    protected void sendActionEvent(String category, String action, String title) {
        SimpleTracker.sendEvent(getActivity(), category, action, title, 0);
    }

    @Override
    public void onPlaylistSelected(CreatorPlaylist playlist, Track track) {

        PreferenceManager mPreferenceManager = new PreferenceManager(getActivity());

        // Logged to Firebase Analytics before the request is made, so the event is recorded even
        // if the add later fails.
        Bundle params = new Bundle();
        params.putString("user_id", mPreferenceManager.getUserId());
        params.putString("user_name", mPreferenceManager.getUserName());
        params.putString("playlist_id", playlist.getId());
        params.putString("playlist_title", playlist.getTitle());
        params.putString("track_slug", track.getSlug());
        params.putString("track_title", track.getTitle());
        FirebaseAnalytics.getInstance(getContext())
                .logEvent("add_song_to_playlist", params);

        // Attaching this fragment routes the add result to onSuccess or onFail.
        iCreatorPlaylistPresenter.attachView(this);
        // The playlist id is held as a string and parsed here, so a non-numeric id throws
        // NumberFormatException.
        iCreatorPlaylistPresenter.addSongToPlaylist(Integer.parseInt(playlist.getId()), track.getSlug(),
                mPreferenceManager.getAccessToken(), mPreferenceManager.getRefreshToken());
    }

    @Override
    public void onSuccess(CreatorPlaylistResponse playlistResponse) {
        // menu is the bottom sheet from onLoadedSuccess; it is closed on either outcome.
        menu.dismiss();
        Toast.makeText(getContext(), getString(R.string.msg_add_song_to_playlist_successfully), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFail() {
        menu.dismiss();
        Toast.makeText(getContext(), getString(R.string.error_add_song_to_playlist_error), Toast.LENGTH_LONG).show();
    }

    /**
     * Required by IAddSongToPlaylistView; it has no effect on this screen.
     */
    @Override
    public void onRemoveSong(Track mTrack, CreatorPlaylist mCreatorPlaylist) {

    }
}
