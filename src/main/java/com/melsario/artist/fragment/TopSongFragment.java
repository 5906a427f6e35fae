/*
 * Shows an artist's top tracks, passed in as arguments, in a horizontally scrolling grid and
 * handles the actions on a track: playing, favouriting, saving offline, adding to a user playlist,
 * sharing, and opening the artist or album. onCreateView injects the favourite and
 * creator-playlist presenters, makes a loading dialog and lays out the list; if the track list is
 * missing or empty the section is hidden. When the player service connects and no playlist is
 * ready, the tracks become the player's playlist; later taps replace that playlist and play the
 * tapped position. Adding to a playlist takes two steps. First the user's playlists load into a
 * bottom menu, then onPlaylistSelected sends the add, and onSuccess or onFail closes the menu.
 */
package com.melsario.artist.fragment;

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
import com.melsario.SimpleTracker;
import com.melsario.TrackBottomMenu;
import com.melsario.Utility;
import com.melsario.adapters.TrackAdapter;
import com.melsario.album.activity.AlbumActivity;
import com.melsario.artist.activity.ArtistActivity;
import com.melsario.discover.activity.DiscoverListActivity;
import com.melsario.favorite.model.TrackModel;
import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.fragments.HeaderFragment;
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
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;
import com.melsario.playlist.view.IAddSongToPlaylistView;
import com.melsario.playlist.view.ICreatorPlaylistListView;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class TopSongFragment extends HeaderFragment implements TrackListener, TrackBottomMenu.TrackBottomListener,
        AddSongToPlaylistBottomMenu.AddSongBottomListener, IAddSongToPlaylistView {

    @Inject
    IFavoritePresenter iFavoritePresenter;
    @BindDrawable(R.drawable.ic_trophy_outlined)
    Drawable mIconTop;
    @BindString(R.string.title_artist_top_song)
    String mTitleMessage;
    @Inject
    ICreatorPlaylistPresenter iCreatorPlaylistPresenter;
    List mTrackList;
    /**
     * The adapter type depends on the track count; see setTrackList.
     */
    RecyclerView.Adapter<RecyclerView.ViewHolder> mItemAdapter;
    /**
     * Used by both onAddMusicClicked and onSaveOfflineClicked. Each call makes a new dialog and
     * keeps it here so its delayed dismiss can reach it.
     */
    protected Dialog mPopupDialog;
    Dialog mProgressDialog;
    /**
     * Set only in onLoadedSuccess. onSuccess and onFail dismiss it once the add request returns.
     */
    AddSongToPlaylistBottomMenu menu;


    public static final String EXTRA_KEY = "top_song:key";

    private static final String BUNDLE_TRACK_LIST = "top_song:track_list";
    /**
     * Upper limit on grid rows. It is also the point at which the sliding adapter is used.
     */
    private static final int ARG_MAX_SONG_ROWS = 4;

    public TopSongFragment() {
    }

    public static TopSongFragment newInstance(ArrayList<Track> trackList) {
        TopSongFragment fragment = new TopSongFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(BUNDLE_TRACK_LIST, trackList);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        UAMPApplication.getAppContext().getDI().inject(this);

        mProgressDialog = LoadingDialog.newInstance(getContext());

        Bundle bundle = getArguments();

        if (hasArguments(bundle)) {
            setHeader(mIconTop, mTitleMessage, true);
            setTrackList(bundle);

        } else {
            setContainerVisibility(View.GONE);
        }



        return view;
    }

    private boolean hasArguments(Bundle bundle) {


        // A list that is present but empty counts as no arguments, so the section is hidden.
        // Anything that passes this check has at least one track.
        return bundle != null && bundle.getParcelableArrayList(BUNDLE_TRACK_LIST) != null && bundle.getParcelableArrayList(BUNDLE_TRACK_LIST).size() != 0;
    }

    private void setTrackList(Bundle bundle) {
        mTrackList = bundle.getParcelableArrayList(BUNDLE_TRACK_LIST);
        int row;

        // A horizontal GridLayoutManager uses its span count as the number of rows. With 3 tracks:
        // 3 rows, TrackAdapter, one column. With 10 tracks: 4 rows, GenreSongSlideItemAdapter, and
        // columns of 4, 4 and 2.
        if (mTrackList.size() <= ARG_MAX_SONG_ROWS) {
            row = mTrackList.size();
            mItemAdapter = new TrackAdapter(getActivity(), mTrackList, this, this);
        } else {
            row = ARG_MAX_SONG_ROWS;
            mItemAdapter = new GenreSongSlideItemAdapter(getActivity(), mTrackList, this, this);
        }

        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), row, GridLayoutManager.HORIZONTAL, false));
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getContext(), R.dimen.default_space);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mItemAdapter);

        // The snap helper lines the first visible column up with the start edge.
        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(mRecyclerView);
        // Clears the fling listener that attachToRecyclerView installed, so flings scroll freely.
        // Alignment then comes from the helper's scroll listener once scrolling stops.
        mRecyclerView.setOnFlingListener(null);

        mItemAdapter.notifyDataSetChanged();
    }


    @Subscribe
    public void onEvent(PlayerServiceEvent event) {
        // Acts only on the connected status, and only when no playlist is ready yet, so an
        // existing queue is kept. mTrackList is set only from a non-empty list, so get(0) always
        // has an element. The first track's artist supplies the slug and name for the whole queue.
        if ("PlayerServiceEvent_CONNECTED".equals(event.status)) {
            if (!mPlayer.isPlaylistReady() && mTrackList != null) {
                Track track = (Track) mTrackList.get(0);
                mPlayer.buildPlaylist(mTrackList, track.getArtist().getSlug(), "Top Songs", track.getArtist().getName(), "");
            }
        }
    }

    @Override
    protected void onHeaderClicked() {
        sendActionEvent("Artist", "Click", "Top Song");
        startActivity(DiscoverListActivity.getStartIntent(getContext(), EXTRA_KEY, mTrackList));
    }

    @Override
    public void onClicked(Track trackClicked, int position) {
        // If the playlist is not ready, a tap does nothing. Playback also needs the service to be
        // bound, and it starts at the tapped position in the list that was just loaded.
        if (mPlayer.isPlaylistReady()) {
            mPlayer.replacePlaylist(mTrackList, "", trackClicked.getArtist().getSlug(), "Top Songs", trackClicked.getArtist().getName(), "");

            new FullScreenPlayerActivity().setShuffleToggle(false);

        }
        if (mPlayer.isServiceBound() && mPlayer.isPlaylistReady()) {
            sendPlayEvent(LabelBuilder.buildLabelMusic(trackClicked.getArtist().getName(), trackClicked.getAlbum().getName(), trackClicked.getTitle()), "Music : Artist");
            mPlayer.play(position);
        }
    }

    private void sendPlayEvent(String label, String category) {
        SimpleTracker.sendEvent(getActivity(), category, "Play", label, 0);
    }

    @Override
    public void onAddMusicClicked(Track trackSelected) {
        // The popup is built before the request. onFavorite shows it when the presenter reports
        // success.
        mPopupDialog = PopupDialog.newInstance(getContext(), R.drawable.animate_list_add_my_music,
                getString(R.string.msg_add_my_music));

        FavoriteListener mFavoriteListener = new FavoriteListener() {
            @Override
            public void onFavorite() {

                mPopupDialog.show();


            }

            @Override
            public void onUnfavorite() {

            }
        };
        TrackModel trackModel = new TrackModel();
        trackModel.setMusicSlug(trackSelected.getSlug());
        iFavoritePresenter.attachView(getContext(), mFavoriteListener);
        iFavoritePresenter.addFavorite(trackModel);


        // Handler() uses the current thread's Looper, which is the main thread here. It closes the
        // popup 2000 ms after the request, but only if it is showing at that point.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (mPopupDialog != null && mPopupDialog.isShowing()) {
                mPopupDialog.dismiss();

            }
        }, 2000);

        sendActionEvent("Music : Top Song", "Add Favorite",
                LabelBuilder.buildLabelMusic(trackSelected.getArtist().getName(), trackSelected.getAlbum().getName(), trackSelected.getTitle()));
    }

    /**
     * The listener does nothing, so the toast is shown straight away without waiting for the
     * result of unFavorite.
     */
    @Override
    public void onRemoveMusicClicked(Track trackSelected) {
        FavoriteListener mFavoriteListener = new FavoriteListener() {
            @Override
            public void onFavorite() {

            }

            @Override
            public void onUnfavorite() {

            }
        };
        TrackModel trackModel = new TrackModel();
        trackModel.setMusicSlug(trackSelected.getSlug());
        iFavoritePresenter.attachView(getContext(), mFavoriteListener);
        iFavoritePresenter.unFavorite(trackModel);

        sendActionEvent("Music : Top Song", "Remove Favorite", LabelBuilder.buildLabelMusic(trackSelected.getArtist().getName(), trackSelected.getAlbum().getName(), trackSelected.getTitle()));
        Toast.makeText(getContext(), getString(R.string.title_remove_from_my_music, trackSelected.getTitle()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAddSongToPlaylist(Track trackSelected) {
        // A missing user id means nobody is signed in, so a prompt is shown instead of loading
        // playlists.
        PreferenceManager manager = new PreferenceManager(getActivity());
        if (manager.getUserId() == null) {
            noUserIdDialog();
        } else {
            // Captured here because inside the anonymous class below, this refers to that view and
            // not to the fragment.
            Activity activity = getActivity();
            Object listener = this;
            iCreatorPlaylistPresenter.attachView(new ICreatorPlaylistListView() {
                @Override
                public void onLoadedSuccess(ArrayList<CreatorPlaylist> creatorPlaylistList) {
                    // The menu opens only if the loading dialog is still attached to a live
                    // activity. A late reply opens nothing and leaves menu unchanged.
                    if (LoadingDialog.isViewAttached(getActivity(), mProgressDialog)) {
                        mProgressDialog.dismiss();

                        menu = new AddSongToPlaylistBottomMenu(activity, (AddSongToPlaylistBottomMenu.AddSongBottomListener) listener, creatorPlaylistList, trackSelected);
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
            // The dialog is shown before the request, so both callbacks can dismiss it.
            mProgressDialog.show();
            iCreatorPlaylistPresenter.getPlaylistByUserId(manager.getAccessToken(), manager.getRefreshToken(), 0, 0);
        }
    }

    @Override
    public void onSaveOfflineClicked(Track trackSelected) {
        // Shown at once here, and again by onFavorite. Showing a dialog that is already open
        // leaves it as it is.
        mPopupDialog = PopupDialog.newInstance(getContext(), R.drawable.animate_list_save_music_offline,
                getString(R.string.msg_add_offline_music));
        mPopupDialog.show();

        FavoriteListener mFavoriteListener = new FavoriteListener() {
            @Override
            public void onFavorite() {

                mPopupDialog.show();


            }

            @Override
            public void onUnfavorite() {

            }
        };
        TrackModel trackModel = new TrackModel();
        trackModel.setMusicSlug(trackSelected.getSlug());
        iFavoritePresenter.attachView(getContext(), mFavoriteListener);
        iFavoritePresenter.addFavorite(trackModel);

        // Saving offline also favourites the track (above) and then starts the offline save.
        OfflinePresenter presenter = new OfflinePresenter(getActivity(), trackSelected);
        presenter.saveForOffline();


        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (mPopupDialog != null && mPopupDialog.isShowing()) {
                mPopupDialog.dismiss();

            }
        }, 2000);

        sendActionEvent("Music : Top Song", "Add Favorite from offline",
                LabelBuilder.buildLabelMusic(trackSelected.getArtist().getName(), trackSelected.getAlbum().getName(), trackSelected.getTitle()));
    }

    @Override
    public void onRemoveOfflineClicked(Track trackSelected) {
        OfflinePresenter mOfflinePresenter = new OfflinePresenter(getActivity(), trackSelected);

        // Removes the offline record first, then the stored file.
        mOfflinePresenter.removeOfflineTrack();
        mOfflinePresenter.removeFile();

        sendActionEvent("Music : Top Song", "Remove", LabelBuilder.buildLabelMusic(trackSelected.getArtist().getName(), trackSelected.getAlbum().getName(), trackSelected.getTitle()));
        Toast.makeText(getContext(), getString(R.string.title_remove_from_offline, trackSelected.getTitle()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShareClicked(Track trackSelected) {
        // Formatted message text that is sent alongside the share link built below.
        String title = getString(R.string.msg_share_track, trackSelected.getTitle(), trackSelected.getArtist().getName());

        String shareComposer = new ShareComposer.Builder()
                .setArtistSlug(trackSelected.getArtist().getSlug())
                .setMusicSlug(trackSelected.getSlug())
                .buildMusicShare();

        Utility.shareIntent(getActivity(), title, shareComposer);
        sendActionEvent("Music : Top Song", "Share", LabelBuilder.buildLabelMusic(trackSelected.getArtist().getName(), trackSelected.getAlbum().getName(), trackSelected.getTitle()));
    }

    /**
     * Uses the same share link as onShareClicked, but passes it with the track to
     * Utility.shareInstagramStories.
     */
    @Override
    public void onShareInstagramStories(Track trackSelected) {
        String shareSlug = new ShareComposer.Builder()
                .setArtistSlug(trackSelected.getArtist().getSlug())
                .setMusicSlug(trackSelected.getSlug())
                .buildMusicShare();

        Utility.shareInstagramStories(getActivity(), trackSelected, shareSlug);
    }

    @Override
    public void onViewArtistClicked(Artist artist) {
        startActivity(ArtistActivity.getStartIntent(getContext(), artist));
        sendActionEvent("Music : Top Song", "View Artist", artist.getName());
    }

    @Override
    public void onViewAlbumClicked(Album album) {
        startActivity(AlbumActivity.getStartIntent(getContext(), album));
        sendActionEvent("Music : Top Song", "View Album", LabelBuilder.buildLabelAlbum(album.getArtist().getName(), album.getName()));
    }

    /**
     * Called from the bottom menu. It logs the add to analytics with user, playlist and track
     * identifiers, then sends the add request.
     */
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

        // Attaches this fragment so that the outcome arrives at onSuccess or onFail.
        iCreatorPlaylistPresenter.attachView(this);
        // The playlist id must be a decimal integer string; otherwise parseInt throws
        // NumberFormatException before any request is sent.
        iCreatorPlaylistPresenter.addSongToPlaylist(Integer.parseInt(creatorPlaylist.getId()), track.getSlug(), manager.getAccessToken(),
                manager.getRefreshToken());
    }

    @Override
    public void onRemoveSong(Track track, CreatorPlaylist playlist) {

    }

    /**
     * Closes the bottom menu that onLoadedSuccess opened, then confirms the add.
     */
    @Override
    public void onSuccess(CreatorPlaylistResponse creatorPlaylistResponse) {
        menu.dismiss();
        Toast.makeText(getContext(), getString(R.string.msg_add_song_to_playlist_successfully), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFail() {
        menu.dismiss();
        Toast.makeText(getContext(), getString(R.string.error_add_song_to_playlist_error), Toast.LENGTH_LONG).show();
    }
}
