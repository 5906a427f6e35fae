/*
 * Shows a list of tracks in a vertical RecyclerView built from fragment arguments, and handles
 * each per-track action: play, add or remove favourite, save or remove offline, share, open artist
 * or album, and add to or remove from a user's playlist. The static factories pack a key, the list
 * and at most one context object (editorial playlist, creator playlist or radio) into the
 * arguments. onCreateView reads them through setTrackList, which picks the adapter, and onResume
 * calls refresh, which reloads a creator playlist from the presenter. The key held in mKey chooses
 * the analytics category and the track-count id, placement and campaign handed to the player.
 * Presenter results come back through the view interfaces this class implements, and a successful
 * delete calls refresh again.
 */
package com.melsario.fragments;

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
import com.melsario.LabelBuilder;
import com.melsario.LoadingDialog;
import com.melsario.PopupDialog;
import com.melsario.PreferenceManager;
import com.melsario.R;
import com.melsario.ShareComposer;
import com.melsario.SimpleTracker;
import com.melsario.TrackBottomMenu;
import com.melsario.Utility;
import com.melsario.adapters.ChartTrackAdapter;
import com.melsario.adapters.TrackAdapter;
import com.melsario.album.activity.AlbumActivity;
import com.melsario.artist.activity.ArtistActivity;
import com.melsario.favorite.model.TrackModel;
import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.interfaces.listeners.FavoriteListener;
import com.melsario.interfaces.listeners.TrackListener;
import com.melsario.kingdom.model.Album;
import com.melsario.kingdom.model.Artist;
import com.melsario.kingdom.model.ChartTrack;
import com.melsario.kingdom.model.CreatorPlaylist;
import com.melsario.kingdom.model.Playlist;
import com.melsario.kingdom.model.Radio;
import com.melsario.kingdom.model.Track;
import com.melsario.kingdom.response.CreatorPlaylistResponse;
import com.melsario.offline.OfflinePresenter;
import com.melsario.player.PlayerServiceEvent;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;
import com.melsario.playlist.view.IAddSongToPlaylistView;
import com.melsario.playlist.view.ICreatorPlaylistDeleteView;
import com.melsario.playlist.view.ICreatorPlaylistListView;
import com.melsario.playlist.view.ICreatorPlaylistView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class BaseTrackListFragment extends BaseFragment implements TrackListener, ICreatorPlaylistDeleteView,
        TrackBottomMenu.TrackBottomListener, AddSongToPlaylistBottomMenu.AddSongBottomListener, IAddSongToPlaylistView {

    /**
     * Keys under which the factories store arguments and setTrackList and refresh read them back;
     * writers and readers share these constants, so a value changed here stays in step on both
     * sides.
     */
    private static final String BUNDLE_KEY = "base_track_list:key";
    private static final String BUNDLE_TRACK_LIST = "base_track_list:track_list";
    private static final String BUNDLE_PLAYLIST = "base_trace_list:playlist";
    private static final String BUNDLE_USER_PLAYLIST = "base_trace_list:user_playlist";
    private static final String BUNDLE_RADIO = "base_trace_list:radio";

    /**
     * Bound by ButterKnife in onCreateView; ButterKnife's unbind sets it back to null, which is
     * why the creator playlist callback checks it before use.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to release the bound
     * views.
     */
    protected Unbinder mUnbinder;
    /**
     * Shared by add-favourite and save-offline; each call replaces it with a new popup, and a
     * delayed handler dismisses it after 2000 ms.
     */
    protected Dialog mPopupDialog;
    /**
     * Created once per view in onCreateView; shown while the user's playlists load for the
     * add-to-playlist menu, and dismissed by either load callback.
     */
    Dialog mProgressDialog;
    /**
     * Raw list holding either the argument items (ChartTrack or Track) or a creator playlist's
     * songs; onClicked hands it to the player, so adapter positions must index into this same
     * list.
     */
    protected List mTrackList;
    /**
     * Set by setTrackList or rebuilt by the creator playlist callback in refresh; stays null when
     * the argument list is empty.
     */
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> mTrackAdapter;
    /**
     * Context objects copied from the arguments only when present; getTrackCountId and
     * getTrackCountCampaign read the field whose kind mKey names.
     */
    protected Playlist mPlaylist;
    protected CreatorPlaylist mCreatorPlaylist;
    protected Radio mRadio;

    /**
     * Key from the arguments; null until setTrackList runs, in which case every category and
     * track-count lookup takes its default branch.
     */
    String mKey;

    /**
     * Injected in onCreateView; attachView is called again before each request, so the listener
     * attached most recently receives the next result.
     */
    @Inject
    IFavoritePresenter iFavoritePresenter;
    @Inject
    ICreatorPlaylistPresenter iCreatorPlaylistPresenter;

    /**
     * The list is cast to ArrayList, so callers must pass an ArrayList (another List type throws
     * ClassCastException), and its items must be Parcelable for the bundle to be saved.
     */
    public static BaseTrackListFragment newInstance(String key, List trackList) {
        BaseTrackListFragment fragment = new BaseTrackListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY, key);
        bundle.putParcelableArrayList(BUNDLE_TRACK_LIST, (ArrayList) trackList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Also stores a creator playlist; when it is present setTrackList shows the playlist's own
     * songs, and refresh reloads it on every resume.
     */
    public static BaseTrackListFragment newInstance(String key, List trackList, CreatorPlaylist playlist) {
        BaseTrackListFragment fragment = new BaseTrackListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY, key);
        bundle.putParcelableArrayList(BUNDLE_TRACK_LIST, (ArrayList) trackList);
        bundle.putParcelable(BUNDLE_USER_PLAYLIST, playlist);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Also stores an editorial Playlist, later read into mPlaylist for the slug and name used when
     * the key is "playlist:key".
     */
    public static BaseTrackListFragment newInstance(String key, List trackList, Playlist playlist) {
        BaseTrackListFragment fragment = new BaseTrackListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY, key);
        bundle.putParcelableArrayList(BUNDLE_TRACK_LIST, (ArrayList) trackList);
        bundle.putParcelable(BUNDLE_PLAYLIST, playlist);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Also stores a Radio, later read into mRadio for the slug and name used when the key is
     * "genre_radio:key".
     */
    public static BaseTrackListFragment newInstance(String key, List trackList, Radio radio) {
        BaseTrackListFragment fragment = new BaseTrackListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY, key);
        bundle.putParcelableArrayList(BUNDLE_TRACK_LIST, (ArrayList) trackList);
        bundle.putParcelable(BUNDLE_RADIO, radio);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_recycler_view_nested, container, false);
        // Binding must come before setTrackList, which configures mRecyclerView.
        mUnbinder = ButterKnife.bind(this, view);
        // Injection fills the presenters before anything uses them, which includes refresh in the
        // later onResume.
        UAMPApplication.getAppContext().getDI().inject(this);

        mProgressDialog = LoadingDialog.newInstance(getContext());

        Bundle bundle = getArguments();
        // Without a key and a list, no adapter is set and the RecyclerView stays empty.
        if (hasArguments(bundle)) {
            setTrackList(bundle);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a creator playlist edited on another screen is fetched again
        // when the user returns.
        refresh();
    }

    private void refresh() {
        Bundle bundle = getArguments();
        // Only creator playlists are reloaded; lists without one keep the data from their
        // arguments.
        if (hasUserPlaylist(bundle)) {

            // Supplies the access and refresh tokens sent with either playlist request.
            PreferenceManager manager = new PreferenceManager(getActivity());

            mCreatorPlaylist = bundle.getParcelable(BUNDLE_USER_PLAYLIST);

            // Captured because inside the anonymous ICreatorPlaylistView below, this refers to
            // that object rather than the fragment.
            BaseTrackListFragment listener = this;

            iCreatorPlaylistPresenter.attachView(new ICreatorPlaylistView() {
                @Override
                public void onCreatorPlaylistLoaded(CreatorPlaylist creatorPlaylist) {
                    // The response can arrive after onDestroyView has unbound the view and nulled
                    // this field; skipping then avoids touching a destroyed view.
                    if (mRecyclerView != null) {
                        // Replacing mTrackList together with the adapter keeps the positions that
                        // onClicked passes to the player pointing at the songs on screen.
                        mTrackList = creatorPlaylist.getPlaylistSongs();
                        mTrackAdapter = new TrackAdapter(getActivity(), creatorPlaylist.getPlaylistSongs(),
                                listener, listener, creatorPlaylist);
                        mRecyclerView.setNestedScrollingEnabled(false);
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                        mRecyclerView.setAdapter(mTrackAdapter);
                        mTrackAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onCreatorPlaylistLoadedError() {

                }
            });
            // Private playlists are fetched by id and public ones through the public request; both
            // send the user's tokens.
            if (mCreatorPlaylist.isPrivate()) {
                iCreatorPlaylistPresenter.getPlaylistByPlaylistId(mCreatorPlaylist.getId(), manager.getAccessToken(), manager.getRefreshToken());
            } else {
                iCreatorPlaylistPresenter.getPublicPlaylist(mCreatorPlaylist.getId(), manager.getAccessToken(), manager.getRefreshToken());
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, and late callbacks such as the one in refresh rely
        // on that check.
        mUnbinder.unbind();
    }

    /**
     * 1) Set play list is ready for player
     * 2) Send google event
     * 3) Start play
     * @param track Track
     * @param position int
     */
    @Override
    public void onClicked(Track track, int position) {
        // Set play list is ready for player
        if (mPlayer.isPlaylistReady()) {
            // A list that is not a creator playlist passes an empty id to the player.
            String id = mCreatorPlaylist != null ? mCreatorPlaylist.getId() : "";
            // The player is handed mTrackList, which holds the displayed songs, so the position
            // passed to play() indexes into that list.
            mPlayer.replacePlaylist(mTrackList, id, getTrackCountId(),
                    getTrackCountPlacement(), getTrackCountCampaign(), "");
        }

        // Start play
        if (mPlayer.isServiceBound() && mPlayer.isPlaylistReady()) {
            // Send google event
            String label = LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle());
            // Passing true selects the "Music : ..." form of the category, for example "Music :
            // Trending" for "trending:key".
            sendPlayEvent(label, getCategory(true));
            // Start play
            mPlayer.play(position);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    // Helper methods
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Check execution condition
     *
     * @param bundle Bundle
     * @return false if bundle is null key is null or track list is null, else return true.
     *
     * @see #mKey
     * @see #mTrackList
     */
    boolean hasArguments(Bundle bundle) {
        // Only checks that the list is non-null, so an empty list passes here and setTrackList
        // then skips all adapter setup.
        return bundle != null &&
                bundle.getString(BUNDLE_KEY) != null &&
                bundle.<Track>getParcelableArrayList(BUNDLE_TRACK_LIST) != null;
    }

    boolean hasUserPlaylist(Bundle bundle) {
        return bundle != null && bundle.getParcelable(BUNDLE_USER_PLAYLIST) != null;
    }

    boolean hasPlaylist(Bundle bundle) {
        return bundle != null && bundle.getParcelable(BUNDLE_PLAYLIST) != null;
    }

    boolean hasRadio(Bundle bundle) {
        return bundle != null && bundle.getParcelable(BUNDLE_RADIO) != null;
    }

    /**
     * Get string for google tracker category
     *
     * @param isAnalytics true for the "Music : " prefixed categories
     *
     * @return got category
     *
     * @see #mKey
     */
    String getCategory(boolean isAnalytics) {
        // Example: with mKey "chart:key" this returns "Music : Chart" for true and "Chart" for
        // false; a null key, or one matched by neither branch such as "creator_playlist:key",
        // falls through to "Music".
        if (isAnalytics) {
            if ("trending:key".equals(mKey)) {
                return "Music : Trending";
            } else if ("chart:key".equals(mKey)) {
                return "Music : Chart";
            } else if ("new_release:key".equals(mKey)) {
                return "Music : New";
            } else if ("mood:key".equals(mKey) ||
                    "mood:key".equals(mKey)) {
                return "Mood";
            } else if ("genre:key".equals(mKey) ||
                    "mood:key".equals(mKey) ||
                    "genre_radio:key".equals(mKey)) {
                return "Genre";
            } else if ("mr:key".equals(mKey)) {
                return "Music : MR";
            } else if ("playlist:key".equals(mKey)) {
                return "Music : Playlist";
            }
        } else {
            if ("trending:key".equals(mKey)) {
                return "Trending";
            } else if ("chart:key".equals(mKey)) {
                return "Chart";
            } else if ("new_release:key".equals(mKey)) {
                return "New";
            } else if ("mood:key".equals(mKey) ||
                    "mood:key".equals(mKey)) {
                return "Mood";
            } else if ("genre:key".equals(mKey) ||
                    "mood:key".equals(mKey) ||
                    "genre_radio:key".equals(mKey)) {
                return "Genre";
            } else if ("mr:key".equals(mKey)) {
                return "MR";
            } else if ("playlist:key".equals(mKey)) {
                return "Playlist";
            }
        }
        return "Music";
    }

    /**
     * Precondition: the field matching the key must be set, for example "playlist:key" needs a
     * Playlist in the arguments, or the getter call on a null field throws NullPointerException;
     * any other key gives "".
     */
    String getTrackCountId() {
        return "playlist:key".equals(mKey) ? mPlaylist.getSlug() :
                "creator_playlist:key".equals(mKey) ? mCreatorPlaylist.getId() :
                    "genre_radio:key".equals(mKey) ? mRadio.getSlug() : "";
    }

    /**
     * Reads no fields, so it works for any key; "chart:key" yields placement "Chart" while
     * getTrackCountId returns "" for that same key.
     */
    String getTrackCountPlacement() {
        return "chart:key".equals(mKey) ? "Chart" :
                "playlist:key".equals(mKey) ? "Playlist-Melsario" :
                    "creator_playlist:key".equals(mKey) ? "Playlist-Creator" :
                        "genre_radio:key".equals(mKey) ? "Genres" : "";
    }

    /**
     * Has the same precondition as getTrackCountId: the field named by the key must have been set
     * from the arguments.
     */
    String getTrackCountCampaign() {
        return "playlist:key".equals(mKey) ? mPlaylist.getName() :
                "creator_playlist:key".equals(mKey) ? mCreatorPlaylist.getTitle() :
                "genre_radio:key".equals(mKey) ? mRadio.getName() : "";
    }

    /**
     * Set track list
     * If first track is kind of ChartTrack ChartTrackAdapter is created.
     *
     * @param bundle Bundle
     *
     * @see #mKey
     * @see #mTrackList
     */
    private void setTrackList(Bundle bundle) {
        // Set first data's key to mKey
        mKey = bundle.getString(BUNDLE_KEY);

        // Set first data's list to mTrackList
        mTrackList = bundle.getParcelableArrayList(BUNDLE_TRACK_LIST);

        // Copied only when present; otherwise mPlaylist and mRadio keep their previous value, null
        // on a fresh fragment.
        if (hasPlaylist(bundle)) {
            mPlaylist = bundle.getParcelable(BUNDLE_PLAYLIST);
        }

        if (hasRadio(bundle)) {
            mRadio = bundle.getParcelable(BUNDLE_RADIO);
        }


        // An empty list sets no adapter and no layout manager, so nothing is drawn until refresh
        // supplies creator playlist songs.
        if (mTrackList.size() != 0) {
            // Set up adapter
            if (mTrackList.get(0) instanceof ChartTrack) {
                // The first item decides the adapter for the whole list, and a chart list takes
                // this branch even if a creator playlist was also passed.
                mTrackAdapter = new ChartTrackAdapter(getActivity(), mTrackList, this, ChartTrackAdapter.TYPE_VERTICAL, this);
            } else if (hasUserPlaylist(bundle)) {
                // For a creator playlist the adapter shows the playlist's own songs, and mTrackList
                // is set to them.
                mCreatorPlaylist = bundle.getParcelable(BUNDLE_USER_PLAYLIST);
                mTrackList = mCreatorPlaylist.getPlaylistSongs();
                mTrackAdapter = new TrackAdapter(getActivity(), mCreatorPlaylist.getPlaylistSongs(), this,
                        this, mCreatorPlaylist);
            } else {
                // Plain track lists display mTrackList exactly as passed in the arguments.
                mTrackAdapter = new TrackAdapter(getActivity(), mTrackList, this, this);
            }

            // RecyclerView with adapter
            mRecyclerView.setNestedScrollingEnabled(false);
            // Vertical and not reversed, so adapter position 0 is the top row.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            mRecyclerView.setAdapter(mTrackAdapter);
            mTrackAdapter.notifyDataSetChanged();
        }
    }

    private void sendPlayEvent(String label, String category) {
        // Play events carry the label built from artist, album and title, and a value of 0.
        SimpleTracker.sendEvent(getActivity(), category, "Play", label, 0l);
    }

    private void sendActionEvent(String action, String label) {
        // Action events always use the "Music : ..." category derived from mKey.
        SimpleTracker.sendEvent(getActivity(), getCategory(true), action, label, 0l);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    // TrackListener
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onAddMusicClicked(Track track) {
        // The popup is built before the request but shown only when the presenter reports
        // onFavorite.
        mPopupDialog = PopupDialog.newInstance(getContext(),
                R.drawable.animate_list_add_my_music, getString(R.string.msg_add_my_music));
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
        model.setMusicSlug(track.getSlug());
        iFavoritePresenter.attachView(getContext(), favoriteListener);
        iFavoritePresenter.addFavorite(model);
        // Dismisses 2000 ms after posting whether or not onFavorite has fired yet; the isShowing
        // check skips a popup that never opened or is already closed.
        new Handler().postDelayed(() -> {
            if(mPopupDialog != null && mPopupDialog.isShowing()) {
                mPopupDialog.dismiss();
            }
        }, 2000);

        // The label needs the track's artist and album, since their names are read with no null
        // check.
        String label = LabelBuilder.buildLabelMusic(track.getArtist().getName(),
                track.getAlbum().getName(), track.getTitle());
        sendActionEvent("Add Favorite", label);
    }

    @Override
    public void onRemoveMusicClicked(Track track) {
        // Both callbacks do nothing; feedback for removal comes from the toast below instead.
        FavoriteListener favoriteListener = new FavoriteListener() {
            @Override
            public void onFavorite() {

            }

            @Override
            public void onUnfavorite() {

            }
        };
        TrackModel model = new TrackModel();
        model.setMusicSlug(track.getSlug());
        iFavoritePresenter.attachView(getContext(), favoriteListener);
        iFavoritePresenter.unFavorite(model);

        String label = LabelBuilder.buildLabelMusic(track.getArtist().getName(),
                track.getAlbum().getName(), track.getTitle());
        sendActionEvent("Remove Favorite", label);
        // The toast appears right away, before the presenter reports any result.
        Toast.makeText(getContext(),
                getString(R.string.title_remove_from_my_music, track.getTitle()), Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Built only when the user's playlists load; onSuccess and onFail dismiss it, so they depend
     * on this menu having been created first.
     */
    AddSongToPlaylistBottomMenu menu;
    @Override
    public void onAddSongToPlaylist(Track track) {
        PreferenceManager manager = new PreferenceManager(getActivity());
        // Without a stored user id, noUserIdDialog is shown and no playlists are requested.
        if(manager.getUserId() == null) {
            noUserIdDialog();
        } else {
            // Captured before the request so the callback can build the menu with this activity
            // and this fragment as listener.
            Activity activity = getActivity();
            BaseTrackListFragment listener = this;
            iCreatorPlaylistPresenter.attachView(new ICreatorPlaylistListView() {
                @Override
                public void onLoadedSuccess(ArrayList<CreatorPlaylist> creatorPlaylists) {
                    // The dialog is dismissed and the menu shown only while the dialog's activity
                    // is still attached; a failed load just closes the dialog with no message.
                    if(LoadingDialog.isViewAttached(getActivity(), mProgressDialog)) {
                        mProgressDialog.dismiss();
                        menu = new AddSongToPlaylistBottomMenu(activity, listener, creatorPlaylists, track);
                        menu.show();
                    }
                }

                @Override
                public void onLoadedFail() {
                    if(LoadingDialog.isViewAttached(getActivity(), mProgressDialog)) {
                        mProgressDialog.dismiss();
                    }
                }
            });
            // Shown before the request, so either callback always has an open dialog to dismiss.
            mProgressDialog.show();
            iCreatorPlaylistPresenter.getPlaylistByUserId(manager.getAccessToken(), manager.getRefreshToken(), 0, 0);
        }
    }

    @Override
    public void onRemoveSong(Track track, CreatorPlaylist creatorPlaylist) {
        PreferenceManager manager = new PreferenceManager(getActivity());

        Bundle params = new Bundle();
        params.putString("user_id", manager.getUserId());
        params.putString("user_name", manager.getUserName());
        params.putString("playlist_id", creatorPlaylist.getId());
        params.putString("playlist_title", creatorPlaylist.getTitle());
        params.putString("track_slug", track.getSlug());
        params.putString("track_title", track.getTitle());
        // Logged before the delete request, so the event records the attempt whatever the outcome.
        FirebaseAnalytics.getInstance(getContext()).logEvent("remove_song_from_playlist", params);

        // The fragment is passed as both arguments; the outcome returns to onDeletedSuccess or
        // onDeletedFail.
        iCreatorPlaylistPresenter.attachView(BaseTrackListFragment.this, this);
        iCreatorPlaylistPresenter.deleteSongInPlaylist(track.getSlug(), creatorPlaylist.getId(),
                manager.getAccessToken(), manager.getRefreshToken());
    }

    @Override
    public void onSaveOfflineClicked(Track track) {
        // Unlike add-favourite, this popup is shown at once, and onFavorite shows it again.
        mPopupDialog = PopupDialog.newInstance(getContext(),
                R.drawable.animate_list_save_music_offline, getString(R.string.msg_add_offline_music));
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
        model.setMusicSlug(track.getSlug());
        iFavoritePresenter.attachView(getContext(), favoriteListener);
        // Saving offline also adds the track to favourites, through the same presenter call as
        // onAddMusicClicked.
        iFavoritePresenter.addFavorite(model);

        // A new presenter per call, bound to this activity and this track.
        OfflinePresenter offlinePresenter = new OfflinePresenter(getActivity(), track);
        offlinePresenter.saveForOffline();
        new Handler().postDelayed(() -> {
            if(mPopupDialog != null && mPopupDialog.isShowing()) {
                mPopupDialog.dismiss();
            }
        }, 2000);
    }

    @Override
    public void onRemoveOfflineClicked(Track track) {
        OfflinePresenter offlinePresenter = new OfflinePresenter(getActivity(), track);
        // Removes the offline record first and then the stored file.
        offlinePresenter.removeOfflineTrack();
        offlinePresenter.removeFile();

        String label = LabelBuilder.buildLabelMusic(track.getArtist().getName(),
                track.getAlbum().getName(), track.getTitle());
        sendActionEvent("Remove", label);
        Toast.makeText(getContext(), getString(R.string.title_remove_from_offline, track.getTitle()),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShareClicked(Track track) {
        String message = getString(R.string.msg_share_track, track.getTitle(), track.getArtist().getName());
        // The share link is built from the artist slug and the track slug.
        String link = new ShareComposer.Builder()
                .setArtistSlug(track.getArtist().getSlug())
                .setMusicSlug(track.getSlug())
                .buildMusicShare();

        Utility.shareIntent(getActivity(), message, link);

        String label = LabelBuilder.buildLabelMusic(track.getArtist().getName(),
                track.getAlbum().getName(), track.getTitle());
        sendActionEvent("Share", label);
    }

    @Override
    public void onShareInstagramStories(Track track) {
        String link = new ShareComposer.Builder()
                .setArtistSlug(track.getArtist().getSlug())
                .setMusicSlug(track.getSlug())
                .buildMusicShare();

        // Uses the same link as onShareClicked, with the track passed as well.
        Utility.shareInstagramStories(getActivity(), track, link);
    }

    @Override
    public void onViewArtistClicked(Artist artist) {
        startActivity(ArtistActivity.getStartIntent(getContext(), artist));
        sendActionEvent("View Artist", artist.getName());
    }

    @Override
    public void onViewAlbumClicked(Album album) {
        startActivity(AlbumActivity.getStartIntent(getContext(), album));
        // The label is built from the album's artist name and the album name.
        sendActionEvent("View Artist", LabelBuilder.buildLabelAlbum(album.getArtist().getName(), album.getName()));
    }

    @Override
    public void onDeletedSuccess() {
        // Reloads the creator playlist so the removed song disappears from the list.
        refresh();
        // Success is reported in a long toast, and onDeletedFail below does the same on failure.
        Toast.makeText(getContext(), "ลบเพลงออกจากเพลย์ลิสต์เรียบร้อย", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDeletedFail() {
        Toast.makeText(getContext(), "ลบเพลงออกจากเพลย์ลิสต์ไม่สำเร็จ", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPlaylistSelected(CreatorPlaylist creatorPlaylist, Track track) {
        PreferenceManager manager = new PreferenceManager(getActivity());

        Bundle params = new Bundle();
        params.putString("user_id", manager.getUserId());
        params.putString("user_name", manager.getUserName());
        params.putString("playlist_id", creatorPlaylist.getId());
        params.putString("playlist_title", creatorPlaylist.getTitle());
        params.putString("track_slug", track.getSlug());
        params.putString("track_title", track.getTitle());
        FirebaseAnalytics.getInstance(getContext()).logEvent("add_song_to_playlist", params);

        iCreatorPlaylistPresenter.attachView(this, this);
        // The playlist id must be a numeric string, or Integer.parseInt throws
        // NumberFormatException.
        iCreatorPlaylistPresenter.addSongToPlaylist(Integer.parseInt(creatorPlaylist.getId()), track.getSlug(),
                manager.getAccessToken(), manager.getRefreshToken());
    }

    @Override
    public void onSuccess(CreatorPlaylistResponse creatorPlaylistResponse) {
        // Closes the bottom menu from onAddSongToPlaylist before the result toast, and onFail does
        // the same.
        menu.dismiss();
        Toast.makeText(getContext(), getString(R.string.msg_add_song_to_playlist_successfully), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFail() {
        menu.dismiss();
        Toast.makeText(getContext(), getString(R.string.error_add_song_to_playlist_error), Toast.LENGTH_LONG).show();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    // EventBus
    ///////////////////////////////////////////////////////////////////////////////////////////////////////

    @Subscribe
    public void onEvent(PlayerServiceEvent event) {
    }
}
