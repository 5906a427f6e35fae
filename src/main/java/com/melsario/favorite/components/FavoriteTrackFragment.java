/*
 * Shows the user's favorite tracks in a RecyclerView, taken either from the server or from
 * downloaded tracks stored in Realm, depending on the offline switch. Online loading runs
 * refresh(), then the presenter, then onFavoriteTrackLoaded(), then initAllMusic() and finally
 * setContainer(). Offline loading runs initOfflineTrack(), which rebuilds mTrackOfflineList, and
 * then setOfflineTrack(), which builds the adapter; playback depends on the list the first one
 * fills. Track-menu callbacks add or remove favorites and downloads, share tracks, open artist or
 * album screens and add songs to playlists, and each one logs through sentActionEvent(). The
 * isShuffle flag and the two list-factory helpers decide which list a tap plays.
 */
package com.melsario.favorite.components;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.android.uamp.UAMPApplication;
import com.melsario.AddSongToPlaylistBottomMenu;
import com.melsario.ConnectionUtils;
import com.melsario.LabelBuilder;
import com.melsario.LoadingDialog;
import com.melsario.PopupDialog;
import com.melsario.PreferenceManager;
import com.melsario.R;
import com.melsario.ShareComposer;
import com.melsario.SimpleTracker;
import com.melsario.TrackBottomMenu;
import com.melsario.Utility;
import com.melsario.adapters.OfflineTrackAdapter;
import com.melsario.adapters.TrackAdapter;
import com.melsario.album.activity.AlbumActivity;
import com.melsario.artist.activity.ArtistActivity;
import com.melsario.browse.components.ListFactoryFragment;
import com.melsario.favorite.model.TrackBuilder;
import com.melsario.favorite.model.TrackModel;
import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.favorite.view.IFavoriteTrackView;
import com.melsario.interfaces.listeners.FavoriteListener;
import com.melsario.interfaces.listeners.TrackListener;
import com.melsario.kingdom.model.Album;
import com.melsario.kingdom.model.Artist;
import com.melsario.kingdom.model.CreatorPlaylist;
import com.melsario.kingdom.model.Track;
import com.melsario.kingdom.response.CreatorPlaylistResponse;
import com.melsario.offline.EventOffline;
import com.melsario.offline.OfflinePresenter;
import com.melsario.offline.OfflineTrack;
import com.melsario.player.PlayerServiceEvent;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;
import com.melsario.playlist.view.IAddSongToPlaylistView;
import com.melsario.playlist.view.ICreatorPlaylistListView;
import com.melsario.tracker.ITrackerScreenView;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class FavoriteTrackFragment extends BaseFavoriteFragment implements IFavoriteTrackView,
        TrackListener, ITrackerScreenView, TrackBottomMenu.TrackBottomListener, AddSongToPlaylistBottomMenu.AddSongBottomListener, IAddSongToPlaylistView
{
    private static final String MESSAGE_TRACK = "Tracks";
    public static final String MESSAGE_OFFLINE = "Offline";
    private static final String BUNDLE_TRACK_LIST = "favorite_track:track_list";
    /**
     * Substring tested against a track's file path; onClicked and onRemoveOfflineClicked treat a
     * path containing it as a finished download.
     */
    private static final String appPackage = "com.melsario";

    /**
     * Favorite tracks from the last server load; null until onFavoriteTrackLoaded runs, and
     * sortDuplicateTrack writes local file paths into its elements.
     */
    protected List mTrackList;
    /**
     * Shuffled order produced by onShuffleAll for the online list; onClicked plays it only while
     * isShuffle is true.
     */
    protected List mShuffleList;

    /**
     * Downloaded tracks converted from Realm, in reverse query order; handed to the player as the
     * offline playlist.
     */
    protected List mTrackOfflineList;
    protected List mShuffleOfflineList;

    protected TrackAdapter mTrackAdapter;
    protected OfflineTrackAdapter mTrackOfflineAdapter;
    protected PreferenceManager mPrefManager;
    protected Realm mRealm;
    /**
     * Set by onShuffleAll; refresh() and initOfflineTrack() clear it, so any reload returns taps
     * to the plain order.
     */
    protected boolean isShuffle = false;
    /**
     * Shuffle helpers holding the online and offline lists plus the player; they are rebuilt on
     * each load or shuffle rather than kept between them.
     */
    protected ListFactoryFragment mListFactoryFragment;
    protected ListFactoryFragment mListFactoryOfflineFragment;
    protected Dialog mProgressDialog;
    /**
     * Confirmation popup for add-favorite and save-offline; a Handler closes it 2000 ms after it
     * is shown.
     */
    protected Dialog mPopupDialog;
    /**
     * Filled in onCreateView through the application's DI graph; attachView is called before each
     * request with the listener that should receive that request's result.
     */
    @Inject IFavoritePresenter presenter;
    @Inject ICreatorPlaylistPresenter iCreatorPlaylistPresenter;

    public FavoriteTrackFragment() {
        // Required empty public constructor
    }

    public static FavoriteTrackFragment newInstance() {
        return new FavoriteTrackFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view comes from the base class, which also owns mRecyclerView, mRefreshLayout,
        // mOfflineSwitch, mPlayBar, mOfflineBar and mPlayer used below.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Injection must happen before initial(), which reaches presenter through refresh().
        UAMPApplication.getAppContext()
                .getDI()
                .inject(this);

        mProgressDialog = LoadingDialog.newInstance(getContext());
        mPrefManager = new PreferenceManager(getActivity());
        // This Realm instance stays open until the view is destroyed and is queried on every offline reload.
        mRealm = Realm.getDefaultInstance();
        // Always starts the online load, whatever the switch state; the results arrive later in
        // onFavoriteTrackLoaded.
        initial();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Pull-to-refresh reloads whichever source the switch selects; the spinner stops right
        // away while the loading dialog stays until the data is shown.
        mRefreshLayout.setOnRefreshListener(() -> {
            showDialog();

            if (!mOfflineSwitch.isChecked()) {
                refresh();
            } else {
                initOfflineTrack();
                setOfflineTrack();
            }
            mRefreshLayout.setRefreshing(false);
        });

        mPlayBar.setVisibility(View.VISIBLE);
        mOfflineBar.setVisibility(View.VISIBLE);

        // Without a connection the switch is forced on and locked, so only downloaded tracks can
        // be shown.
        if (!ConnectionUtils.isConnected(getContext())) {
            mOfflineSwitch.setChecked(true);
            mOfflineSwitch.setClickable(false);
            initOfflineTrack();
            setOfflineTrack();
        }

        // The listener reads the switch itself instead of isChecked; both give the new state.
        mOfflineSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            showDialog();

            if (!mOfflineSwitch.isChecked()) {
                refresh();
            } else {
                initOfflineTrack();
                setOfflineTrack();
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Pairs with getDefaultInstance in onCreateView; the guards skip closing an instance that
        // was never opened or is already closed.
        if (mRealm != null && !mRealm.isClosed())
            mRealm.close();
        super.onDestroyView();
    }

    /**
     * False for null or empty lists, so callers show the empty layout instead of an adapter.
     */
    boolean hasTracks(List songList) {
        if (songList == null || songList.size() == 0){
            return false;
        }
        return true;
    }

    private void initial() {
        showDialog();
        initDataFromSwitchState();
    }

    /**
     * Always takes the online path; the switch only changes what initAllMusic() finally shows.
     */
    private void initDataFromSwitchState() {

        refresh();
    }

    /**
     * Runs after each server load. It rebuilds the online shuffle helper and re-reads downloads,
     * which also copies file paths into mTrackList, and then shows the online list unless the
     * switch is on. When the switch is on, the offline adapter set earlier stays in place and only
     * the dialog is closed.
     */
    private void initAllMusic() {
        initialListFactory();
        initOfflineTrack();
        if (isAdded()) {
            if (!mOfflineSwitch.isChecked())
                setContainer(mTrackList);
            else
                dismissDialog();
        }
    }

    private void initialListFactory() {
        mListFactoryFragment = new ListFactoryFragment();
        mListFactoryFragment.setTrackList(mTrackList);
        mListFactoryFragment.setPlayer(mPlayer);
    }

    private void initialOfflineListFactory() {
        mListFactoryOfflineFragment = new ListFactoryFragment();
        mListFactoryOfflineFragment.setOfflineTrackList(mTrackOfflineList);
        mListFactoryOfflineFragment.setPlayer(mPlayer);
    }

    /**
     * Shows songList or the MESSAGE_TRACK empty state, and closes the loading dialog in both
     * cases.
     */
    private void setContainer(List songList){
        if (hasTracks(songList)) {
            mRecyclerView.setVisibility(View.VISIBLE);
            setViewEmptyVisibility(View.GONE, MESSAGE_TRACK);
            setTrackList(songList);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            setViewEmptyVisibility(View.VISIBLE, MESSAGE_TRACK);
            setNoTrackLayout(MESSAGE_TRACK);
        }

        dismissDialog();
    }

    private void setTrackList(List songList) {
        // A new adapter is built on every call, passing this fragment for both listener
        // parameters.
        mTrackAdapter = new TrackAdapter(getActivity(), songList, this, this);
        mRecyclerView.setAdapter(mTrackAdapter);
        mTrackAdapter.notifyDataSetChanged();
    }

    /**
     * Re-reads every OfflineTrack from Realm and reverses the query order; for example, rows A,B,C
     * become C,B,A. When online, it also favorites the downloads once and copies file paths onto
     * the matching favorites.
     */
    private void initOfflineTrack() {
        isShuffle = false;
        RealmResults<OfflineTrack> mResults = mRealm.where(OfflineTrack.class).findAll();
        mTrackOfflineList = TrackBuilder.toTrackList(mResults.iterator());
        Collections.reverse(mTrackOfflineList);

        if(ConnectionUtils.isConnected(getContext())) {
            syncOfflineToFav();
            // A second conversion from a fresh iterator gives sortDuplicateTrack its own list to
            // reverse, leaving mTrackOfflineList in its order.
            List<Track> tracks = TrackBuilder.toTrackList(mResults.iterator());
            sortDuplicateTrack(tracks);
        }
    }

    // Copies the local file path of downloaded tracks onto the matching favorite tracks.
    private void sortDuplicateTrack(List<Track> tracks) {
        Collections.reverse(tracks);
        for (int i=0 ; i<tracks.size() ; i++) {
            // If no server list has loaded yet, no paths are copied.
            if (mTrackList != null) {
                for (int j=0 ; j<mTrackList.size() ; j++) {
                    Track tOffline = tracks.get(i);
                    Track tOnline = (Track) mTrackList.get(j);

                    // A match needs id, slug and title to be equal, and the inner loop stops at
                    // the first match that carries a path. For example, an offline track with id 7
                    // and a path sets that path on the first online entry with id 7 and the same
                    // slug and title; a later duplicate entry gets nothing.
                    if (tOffline.getId().equals( tOnline.getId()) &&
                            tOffline.getSlug().equals(tOnline.getSlug()) &&
                            tOffline.getTitle().equals(tOnline.getTitle())) {
                        if (tOffline.getFilePath() != null) {
                            tOnline.setFilePath(tOffline.getFilePath());
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs only while the sync preference is unset. Each downloaded track is then favorited by
     * slug and logged, using a listener that does nothing because these calls need no UI feedback.
     * The flag is set even when there are no downloads.
     */
    private void syncOfflineToFav() {
        if (mPrefManager != null && !mPrefManager.getIsSyncOffline()) {
            FavoriteListener favoriteListener = new FavoriteListener() {
                @Override
                public void onFavorite() {
                }

                @Override
                public void onUnfavorite() {
                }
            };

            if (mTrackOfflineList.size() > 0) {
                presenter.attachView(getContext(), favoriteListener);
                for (int i=0 ; i<mTrackOfflineList.size() ; i++) {
                    Track track = (Track) mTrackOfflineList.get(i);
                    TrackModel trackModel = new TrackModel();
                    trackModel.setMusicSlug(track.getSlug());
                    presenter.addFavorite(trackModel);
                    String label = LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle());
                    String action = "Add Favorite from offline";
                    sentActionEvent(action, label);
                }
            }

            // Setting the flag before refresh() stops the cycle refresh, initAllMusic,
            // initOfflineTrack, here from running again.
            mPrefManager.setIsSyncOffline(true);
            refresh();
        }
    }

    /**
     * Builds the offline adapter from detached copies of the Realm rows, reversed like
     * mTrackOfflineList, so adapter positions match the playlist that onClicked gives the player.
     * The offline shuffle helper is rebuilt from mTrackOfflineList, so initOfflineTrack() must run
     * first.
     */
    private void setOfflineTrack() {
        RealmResults<OfflineTrack> mResults = mRealm.where(OfflineTrack.class).findAll();
        List<OfflineTrack> tracks = mRealm.copyFromRealm(mResults);
        Collections.reverse(tracks);
        if (hasTracks(tracks)) {
            setViewEmptyVisibility(View.GONE, MESSAGE_OFFLINE);
            mTrackOfflineAdapter = new OfflineTrackAdapter(getActivity(), tracks, this, this);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setAdapter(mTrackOfflineAdapter);
            mTrackOfflineAdapter.notifyDataSetChanged();
            initialOfflineListFactory();
        } else {
            mRecyclerView.setVisibility(View.GONE);
            setViewEmptyVisibility(View.VISIBLE, MESSAGE_OFFLINE);
            setNoTrackOfflineLayout();
        }

        dismissDialog();
    }

    /**
     * Resets shuffle, shows the dialog and attaches this fragment so results reach
     * onFavoriteTrackLoaded or onFavoriteTrackFailure. It then calls syncFavorite and fetches
     * favorites with the stored tokens.
     */
    private void refresh(){
        isShuffle = false;
        showDialog();
        presenter.attachView(getContext(), this);
        presenter.syncFavorite();
        presenter.getFavoriteTracksFromService(mPrefManager.getAccessToken(), mPrefManager.getRefreshToken());
    }

    private void showDialog() {
        if (mProgressDialog != null)
            mProgressDialog.show();
    }

    /**
     * Skips the dismiss when LoadingDialog reports the dialog is no longer attached to a live
     * activity.
     */
    private void dismissDialog()
    {
        if(LoadingDialog.isViewAttached(getActivity(), mProgressDialog))
            mProgressDialog.dismiss();
    }

    @Override
    protected void onShuffleAll() {
        initialListFactory();
        initialOfflineListFactory();
        isShuffle = true;

        String action = "Shuffle All";
        String label;

        if (mOfflineSwitch.isChecked()) {
            mShuffleOfflineList = mListFactoryOfflineFragment.onShuffleAllOffline();
            label = "My Music : play offline only";
        } else {
            mShuffleList = mListFactoryFragment.onShuffleAll();
            label = "My Music : play all";
        }

        sentActionEvent(action, label);
    }

    @Override
    public void onFavoriteTrackLoaded(ArrayList<Track> data) {
        // The server result becomes the online list before initAllMusic renders it.
        mTrackList = data;
        initAllMusic();
    }

    @Override public void onFavoriteTrackFailure() {
        dismissDialog();
    }

    @Subscribe
    public void onEvent(PlayerServiceEvent playerServiceEvent) {
        // When the player service connects without a ready playlist, the favorites become its
        // playlist, so later play(position) calls have a list to index.
        if ("PlayerServiceEvent_CONNECTED".equals(playerServiceEvent.status)) {
            if (!mPlayer.isPlaylistReady()) {
                String reference = "";
                String playlistTitle = "Favorite Songs";
                String category = "";
                String categoryTitle = "";

                mPlayer.buildPlaylist(mTrackList, reference, playlistTitle, category, categoryTitle);
            }
        }
    }

    @Subscribe
    public void onEvent(EventOffline eventOffline) {
        // A download change reloads whichever source the switch selects.
        if (!mOfflineSwitch.isChecked()) {
            refresh();
        } else {
            initOfflineTrack();
            setOfflineTrack();
        }
    }

    @Override
    public void onClicked(Track track, int position) {
        String action = "Play";
        String label;

        // Before playing, the player's playlist is replaced with the list in its visible order,
        // shuffled or plain, so position points at the tapped track. Playback and logging happen
        // only when the service is bound and the playlist is ready.
        if (!mOfflineSwitch.isChecked()) {
            if (mPlayer.isPlaylistReady()) {
                String myMusic = "Favorite Songs";
                String category = "";
                String categoryTitle = "";
                if (isShuffle)
                    mPlayer.replaceMyMusicPlaylist(mShuffleList, category, categoryTitle, myMusic, "", "");
                else
                    mPlayer.replaceMyMusicPlaylist(mTrackList, category, categoryTitle, myMusic, "", "");
            }

            if (mPlayer.isServiceBound() && mPlayer.isPlaylistReady()) {
                if (isShuffle)
                    mListFactoryFragment.onStartShuffleAll(position);
                else
                    mPlayer.play(position);

                label = LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle());
                sentActionEvent(action, label);
            }
        } else {
            // The offline branch mirrors the online one, but uses the offline lists and the
            // offline shuffle helper.
            String filePath = track.getFilePath();
            // Finished downloads are stored under the app's package directory.
            if (!filePath.contains(appPackage)) {
                Toast.makeText(getContext(), getString(R.string.error_download_unfinished), Toast.LENGTH_SHORT).show();
            } else {
                if (mPlayer.isPlaylistReady()) {
                    String myMusic = "Favorite Songs";
                    String category = "";
                    String categoryTitle = "";
                    if (isShuffle)
                        mPlayer.replaceMyMusicPlaylist(mShuffleOfflineList, category, categoryTitle, myMusic, "", "");
                    else
                        mPlayer.replaceMyMusicPlaylist(mTrackOfflineList, category, categoryTitle, myMusic, "", "");
                }

                if (mPlayer.isServiceBound() && mPlayer.isPlaylistReady()) {
                    if (isShuffle)
                        mListFactoryOfflineFragment.onStartShuffleAll(position);
                    else
                        mPlayer.play(position);

                    label = LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle());
                    sentActionEvent(action, label);
                }
            }
        }
    }

    private void sentActionEvent(String action, String label) {
        // Every tracker event uses this screen name and a value of 0.
        String screenName = "My Music : Song";
        SimpleTracker.sendEvent(getActivity(), screenName, action, label, 0L);
    }

    @Override
    public void hit() {
        SimpleTracker.startFragment(this);
    }

    @Override
    public void onAddMusicClicked(Track track) {
        // Favorites the track by slug. The popup appears only if the presenter calls onFavorite,
        // and the Handler closes it after 2000 ms either way. The event is logged whether or not
        // the request succeeds.
        mPopupDialog = PopupDialog.newInstance(getContext(),
                        R.drawable.animate_list_add_my_music,
                        getString(R.string.msg_add_my_music));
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

        presenter.attachView(getContext(), favoriteListener);
        presenter.addFavorite(trackModel);

        new Handler().postDelayed(() -> {
            if (mPopupDialog!= null && mPopupDialog.isShowing())
                mPopupDialog.dismiss();
        }, 2000);

        String label = LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle());
        String action = "Add Favorite";
        sentActionEvent(action, label);
    }

    @Override
    public void onRemoveMusicClicked(Track track) {
        // Unfavorites by slug with a listener that does nothing. The toast and the reload do not
        // wait for the server reply.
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

        presenter.attachView(getContext(), favoriteListener);
        presenter.unFavorite(trackModel);

        String label = LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle());
        String action = "Remove Favorite";
        sentActionEvent(action, label);

        Toast.makeText(getContext(), getString(R.string.title_remove_from_my_music, track.getTitle()), Toast.LENGTH_SHORT).show();

        refresh();
    }

    /**
     * Bottom sheet of the user's playlists; created when the playlist list loads and dismissed by
     * onSuccess or onFail after a song is added.
     */
    AddSongToPlaylistBottomMenu menu;
    @Override
    public void onAddSongToPlaylist(Track track) {
        PreferenceManager mPrefManager = new PreferenceManager(getActivity());
        if (mPrefManager.getUserId() == null) {
            noUserIdDialog();
        } else {
            Activity activity = getActivity();
            // Inside the anonymous callback, this would mean the view object, so the fragment is
            // captured here to serve as the menu's listener.
            FavoriteTrackFragment listener = this;
            iCreatorPlaylistPresenter.attachView(new ICreatorPlaylistListView() {
                @Override
                public void onLoadedSuccess(ArrayList<CreatorPlaylist> playlists) {
                    if (LoadingDialog.isViewAttached(getActivity(), mProgressDialog)) {
                        mProgressDialog.dismiss();
                        menu = new AddSongToPlaylistBottomMenu(activity, (AddSongToPlaylistBottomMenu.AddSongBottomListener) listener, playlists, track);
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

            mProgressDialog.show();
            iCreatorPlaylistPresenter.getPlaylistByUserId(mPrefManager.getAccessToken(), mPrefManager.getRefreshToken(), 0, 0);
        }
    }

    @Override
    public void onSaveOfflineClicked(Track track) {
        // Saves the track for offline use through OfflinePresenter, with a popup that closes after
        // 2000 ms.
        mPopupDialog = PopupDialog.newInstance(getContext(),
                R.drawable.animate_list_save_music_offline,
                getString(R.string.msg_add_offline_music));
        mPopupDialog.show();
        OfflinePresenter offlinePresenter = new OfflinePresenter(getActivity(), track);
        offlinePresenter.saveForOffline();

        new Handler().postDelayed(() -> {
            if (mPopupDialog!= null && mPopupDialog.isShowing())
                mPopupDialog.dismiss();
        }, 2000);

        String label = LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle());
        String action = "Add Favorite from offline";
        sentActionEvent(action, label);
    }

    @Override
    public void onRemoveOfflineClicked(Track track) {
        // Removal is refused only when offline mode is on, the player is playing and the track's
        // file is a finished download. In every other case both the stored entry and the file are
        // removed. Either way, the visible list is rebuilt afterwards.
        if (track.getFilePath() != null && track.getFilePath().contains(appPackage) && mPlayer.isPlaying() && mOfflineSwitch.isChecked()) {
            Toast.makeText(getContext(), getString(R.string.title_cannot_remove_offline_music), Toast.LENGTH_SHORT).show();
        } else {
            OfflinePresenter offlinePresenter = new OfflinePresenter(getActivity(), track);
            offlinePresenter.removeOfflineTrack();
            offlinePresenter.removeFile();

            String label = LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle());
            String action = "Remove";
            sentActionEvent(action, label);

            Toast.makeText(getContext(), getString(R.string.title_remove_from_offline, track.getTitle()), Toast.LENGTH_SHORT).show();
        }

        if (mOfflineSwitch.isChecked()) {
            initOfflineTrack();
            setOfflineTrack();
        } else {
            initAllMusic();
        }
    }

    @Override
    public void onShareClicked(Track track) {
        // Logs the share, builds the music link from the artist and track slugs, and hands it to
        // Utility.shareIntent with a localized subject.
        String label = LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle());
        String action = "Share";
        sentActionEvent(action, label);

        String subject = getString(R.string.msg_share_track, track.getTitle(), track.getArtist().getName());
        String musicUrl = new ShareComposer.Builder()
                .setArtistSlug(track.getArtist().getSlug())
                .setMusicSlug(track.getSlug())
                .buildMusicShare();

        Utility.shareIntent(getContext(), subject, musicUrl);
    }

    @Override
    public void onShareInstagramStories(Track track) {
        // Uses the same link as onShareClicked but logs no tracker event.
        String musicUrl = new ShareComposer.Builder()
                .setArtistSlug(track.getArtist().getSlug())
                .setMusicSlug(track.getSlug())
                .buildMusicShare();

        Utility.shareInstagramStories(getActivity(), track, musicUrl);
    }

    @Override
    public void onViewArtistClicked(Artist artist) {
        startActivity(ArtistActivity.getStartIntent(getContext(), artist));

        String action = "View Artist";
        String label = artist.getName();

        sentActionEvent(action, label);
    }

    @Override
    public void onViewAlbumClicked(Album album) {
        // Opens the album screen and logs an artist-plus-album label.
        startActivity(AlbumActivity.getStartIntent(getContext(), album));

        String action = "View Album";
        String label = LabelBuilder.buildLabelAlbum(album.getArtist().getName(), album.getName());
        sentActionEvent(action, label);
    }

    @Override
    public void onPlaylistSelected(CreatorPlaylist playlist, Track track) {
        // Logs an analytics event with user, playlist and track details, then asks the presenter
        // to add the track; the result arrives in onSuccess or onFail. The playlist id is parsed
        // as an int, so a non-numeric id throws NumberFormatException.
        PreferenceManager mPrefManager = new PreferenceManager(getActivity());

        Bundle bundle = new Bundle();
        bundle.putString("user_id", mPrefManager.getUserId());
        bundle.putString("user_name", mPrefManager.getUserName());
        bundle.putString("playlist_id", playlist.getId());
        bundle.putString("playlist_title", playlist.getTitle());
        bundle.putString("track_slug", track.getSlug());
        bundle.putString("track_title", track.getTitle());
        FirebaseAnalytics.getInstance(getContext()).logEvent("add_song_to_playlist", bundle);

        iCreatorPlaylistPresenter.attachView(this);
        iCreatorPlaylistPresenter.addSongToPlaylist(Integer.parseInt(playlist.getId()), track.getSlug(), mPrefManager.getAccessToken(), mPrefManager.getRefreshToken());
    }

    /**
     * Does nothing here; required by the listener interface.
     */
    @Override public void onRemoveSong(Track track, CreatorPlaylist playlist) { }

    @Override
    public void onSuccess(CreatorPlaylistResponse response) {
        // Closes the playlist menu opened in onAddSongToPlaylist, then confirms with a long toast.
        menu.dismiss();
        Toast.makeText(getContext(), getString(R.string.msg_add_song_to_playlist_successfully), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFail() {
        menu.dismiss();
        Toast.makeText(getContext(), getString(R.string.error_add_song_to_playlist_error), Toast.LENGTH_LONG).show();
    }
}
