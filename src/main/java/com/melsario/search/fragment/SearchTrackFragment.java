/*
 * Shows up to three song results for a search keyword and handles the actions on those songs.
 * newInstance stores the keyword and tracks in the arguments Bundle, and onCreateView reads them
 * back through hasArguments and initial, which fill the header and the RecyclerView. The shortened
 * mTrackList is the state that later clicks and the player connection event hand to the player as
 * its playlist. Menu actions go to inherited presenters for favorites and creator playlists, to
 * OfflinePresenter for offline copies, and to share helpers. onSuccess and onFail close the
 * playlist menu that onAddSongToPlaylist opened.
 */
package com.melsario.search.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.melsario.adapters.SearchResultAdapter;
import com.melsario.adapters.SearchTrackAdapter;
import com.melsario.album.activity.AlbumActivity;
import com.melsario.artist.activity.ArtistActivity;
import com.melsario.controllers.HistoryController;
import com.melsario.favorite.model.TrackModel;
import com.melsario.interfaces.listeners.FavoriteListener;
import com.melsario.interfaces.listeners.TrackListener;
import com.melsario.kingdom.model.Album;
import com.melsario.kingdom.model.Artist;
import com.melsario.kingdom.model.CreatorPlaylist;
import com.melsario.kingdom.model.Track;
import com.melsario.kingdom.response.CreatorPlaylistResponse;
import com.melsario.offline.OfflinePresenter;
import com.melsario.player.PlayerServiceEvent;
import com.melsario.playlist.view.IAddSongToPlaylistView;
import com.melsario.playlist.view.ICreatorPlaylistListView;
import com.melsario.search.activity.SearchListActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SearchTrackFragment
        extends SearchResultFragment
        implements TrackListener, TrackBottomMenu.TrackBottomListener, AddSongToPlaylistBottomMenu.AddSongBottomListener, IAddSongToPlaylistView {

    private static final String BUNDLE_KEYWORD = "search_track:keyword";
    private static final String BUNDLE_TRACK_LIST = "search_track:track_list";
    SearchResultAdapter mAdapter;
    /**
     * Raw list of Track. After setAdapter it holds at most the three shown tracks, and it is the
     * list the player receives as its playlist.
     */
    List mTrackList;
    String mKeyword;
    HistoryController mHistoryController;

    public SearchTrackFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments go through a Bundle, so the framework can re-create the fragment with the same
     * keyword and results. Track must be Parcelable for putParcelableArrayList.
     */
    public static SearchTrackFragment newInstance(String keyword, ArrayList<Track> trackList) {
        SearchTrackFragment fragment = new SearchTrackFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEYWORD, keyword);
        args.putParcelableArrayList(BUNDLE_TRACK_LIST, trackList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        mHistoryController = new HistoryController(getContext());

        Bundle bundle = getArguments();
        // Without both a keyword and a track list, the header and list stay as the superclass
        // built them.
        if (hasArguments(bundle)) {
            initial(bundle);
        }

        return view;
    }

    @Override
    protected void onHeaderClicked() {
        // The arrow is visible only when more than three tracks came in, so the full list screen
        // opens only when some results were cut off.
        if (mImageArrow.getVisibility() == View.VISIBLE) {
            startActivity(SearchListActivity.getStartIntent(getContext(),
                    mKeyword,
                    "song"));
        }
    }

    private void initial(Bundle bundle) {
        mKeyword = bundle.getString(BUNDLE_KEYWORD);
        // The Bundle's list is copied into a new ArrayList, so the truncation in setAdapter
        // shortens this copy and not the list held in the arguments.
        mTrackList = new ArrayList<Track>(bundle.<Track>getParcelableArrayList(BUNDLE_TRACK_LIST));
        if (hasTracks(mTrackList)) {
            // Example: 5 tracks show the arrow and three rows, while 3 tracks hide it and show all
            // three.
            if (mTrackList.size() > 3) {
                mImageArrow.setVisibility(View.VISIBLE);
            } else {
                mImageArrow.setVisibility(View.GONE);
            }
            setTextHeader(getString(R.string.msg_track));
            setTrackList(mTrackList);
        }
    }

    private void setTrackList(List trackList) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                                                               LinearLayoutManager.VERTICAL,
                                                               false));
        setAdapter(trackList);
    }

    private void setAdapter(List trackList) {
        // Items are dropped from the end until at most three remain. The removal changes
        // mTrackList itself, since it is the same list object.
        while (trackList.size() > 3) {
            trackList.remove(trackList.size() - 1);
        }
        mAdapter = new SearchTrackAdapter(getActivity(), trackList, this, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * False for a null or empty list. In that case initial sets neither the header nor the list.
     */
    boolean hasTracks(List list) {
        return list != null && list.size() != 0;
    }

    boolean hasArguments(Bundle bundle) {
        return bundle != null
                && bundle.getString(BUNDLE_KEYWORD) != null
                && bundle.<Track>getParcelableArrayList(BUNDLE_TRACK_LIST) != null;
    }

    @Subscribe
    public void onEvent(PlayerServiceEvent event) {
        // Only the service-connected status is handled. If no playlist exists yet, one is built
        // from the shown tracks, because onClicked plays only when a playlist is ready.
        if ("PlayerServiceEvent_CONNECTED".equals(event.status)) {
            if (!mPlayer.isPlaylistReady()) {
                mPlayer.buildPlaylist(mTrackList, "", "Search Songs", "", "");
            }
        }
    }

    @Override
    public void onClicked(Track track, int position) {
        // The title goes into search history before any player check, so it is saved even when
        // nothing plays.
        mHistoryController.save(track.getTitle());
        // An existing playlist is replaced with this result list, so position indexes the same
        // tracks the adapter shows (0 to 2).
        if (mPlayer.isPlaylistReady()) {
            mPlayer.replacePlaylist(mTrackList, "", "", "Search Songs", "", "");
        }
        // Playback needs both a bound service and a ready playlist. Otherwise the click only
        // records history and may replace the playlist.
        if (mPlayer.isServiceBound() && mPlayer.isPlaylistReady()) {
            String PLAY_LABEL = LabelBuilder.buildLabelMusic(track.getArtist().getName(),
                                                           track.getAlbum().getName()
                                                                ,track.getTitle());
            sendPlayEvent(PLAY_LABEL);
            mPlayer.play(position);
        }
    }

    private void sendPlayEvent(String PLAY_LABEL) {
        // Sends a Search/Play tracker event with the label from onClicked and a value of 0.
        SimpleTracker.sendEvent(getActivity(), "Music : Search", "Play", PLAY_LABEL, 0);
    }

    @Override
    public void onAddMusicClicked(Track track) {
        // The popup is created here but shown only when the favorite callback reports success.
        mPopupDialog = PopupDialog.newInstance(getContext(),
                R.drawable.animate_list_add_my_music,
                getString(R.string.msg_add_my_music));
        FavoriteListener favoriteListener = new FavoriteListener() {
            @Override
            public void onFavorite() {
                mPopupDialog.show();
            }

            @Override
            public void onUnfavorite() {}
        };
        TrackModel trackModel = new TrackModel();
        trackModel.setMusicSlug(track.getSlug());
        // The listener is attached before addFavorite, so the result reaches this callback.
        iFavoritePresenter.attachView(getContext(), favoriteListener);
        iFavoritePresenter.addFavorite(trackModel);

        // The popup is closed 2000 ms later if it is still showing. mPopupDialog is read when the
        // delay ends, so if another action has replaced the popup by then, the newer one is
        // dismissed.
        new Handler().postDelayed(() -> {
            if (mPopupDialog != null  && mPopupDialog.isShowing()) {
                mPopupDialog.dismiss();
            }
        }, 2000);
    }

    @Override
    public void onRemoveMusicClicked(Track track) {
        // Both callbacks are empty. The toast below appears right after the request is sent,
        // without waiting for its result.
        FavoriteListener favoriteListener = new FavoriteListener() {
            @Override
            public void onFavorite() {
            }

            @Override
            public void onUnfavorite() {}
        };
        TrackModel trackModel = new TrackModel();
        trackModel.setMusicSlug(track.getSlug());
        iFavoritePresenter.attachView(getContext(), favoriteListener);
        iFavoritePresenter.unFavorite(trackModel);
        Toast.makeText(getContext(),
                getString(R.string.title_remove_from_my_music,track.getTitle()),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAddSongToPlaylist(Track track) {
        // Tokens are read at click time and passed to the playlist request.
        PreferenceManager preferenceManager = new PreferenceManager(getContext());
        Activity activity = getActivity();
        String accessToken = preferenceManager.getAccessToken();
        String refreshToken = preferenceManager.getRefreshToken();
        // The anonymous listener captures activity and track. On success it opens the bottom menu
        // and stores it in the inherited menu field, which onSuccess and onFail later dismiss.
        ICreatorPlaylistListView playlistListener = new ICreatorPlaylistListView() {
            @Override
            public void onLoadedSuccess(ArrayList<CreatorPlaylist> playlist) {
                // LoadingDialog.isViewAttached is checked for the activity and the dialog before
                // either is touched.
                if (LoadingDialog.isViewAttached(activity, mProgressDialog)) {
                    mProgressDialog.dismiss();
                    menu = new AddSongToPlaylistBottomMenu(activity,
                            SearchTrackFragment.this,
                            playlist,
                            track);
                    menu.show();
                }
            }

            @Override
            public void onLoadedFail() {
                if (LoadingDialog.isViewAttached(activity, mProgressDialog)) {
                    mProgressDialog.dismiss();
                }
            }
        };
        // The listener is attached before the progress dialog shows and the request starts, so the
        // response lands in this listener.
        iCreatorPlaylistPresenter.attachView(playlistListener);
        mProgressDialog.show();
        iCreatorPlaylistPresenter.getPlaylistByUserId(
                accessToken,
                refreshToken,
                0,
                0);
    }

    @Override
    public void onRemoveSong(Track track, CreatorPlaylist playlist) {

    }

    @Override
    public void onSaveOfflineClicked(Track track) {
        mPopupDialog = PopupDialog.newInstance(getContext(),
                R.drawable.animate_list_save_music_offline,
                getString(R.string.msg_add_offline_music));
                // Here the popup shows at once, and the favorite callback shows it again.
                mPopupDialog.show();
        FavoriteListener favoriteListener = new FavoriteListener() {
            @Override
            public void onFavorite() {
                mPopupDialog.show();
            }

            @Override
            public void onUnfavorite() {}
        };
        TrackModel trackModel = new TrackModel();
        trackModel.setMusicSlug(track.getSlug());
        iFavoritePresenter.attachView(getContext(), favoriteListener);
        // Saving offline also adds the track to favorites, and then OfflinePresenter saves it.
        iFavoritePresenter.addFavorite(trackModel);

        OfflinePresenter offlinePresenter = new OfflinePresenter(getActivity(), track);
        offlinePresenter.saveForOffline();

        new Handler().postDelayed(() -> {
            if (mPopupDialog != null  && mPopupDialog.isShowing()) {
                mPopupDialog.dismiss();
            }
        }, 2000);
    }

    @Override
    public void onRemoveOfflineClicked(Track track) {
        // Removes the offline record first and then the file. No favorite call is made here.
        OfflinePresenter offlinePresenter = new OfflinePresenter(getActivity(), track);
        offlinePresenter.removeOfflineTrack();
        offlinePresenter.removeFile();
        Toast.makeText(getContext(), getString(R.string.title_remove_from_offline,track.getTitle()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShareClicked(Track track) {
        String shareMessage = getString(R.string.msg_share_track,
                                        track.getTitle(),
                                        track.getArtist().getName());
        // The share link is built from the artist slug and the track slug. onShareInstagramStories
        // builds the same link.
        String shareUrl = new ShareComposer.Builder()
                .setArtistSlug(track.getArtist().getSlug())
                .setMusicSlug(track.getSlug())
                .buildMusicShare();
        Utility.shareIntent(getContext(), shareMessage, shareUrl);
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
    }

    @Override
    public void onViewAlbumClicked(Album album) {
        startActivity(AlbumActivity.getStartIntent(getContext(), album));
    }

    @Override
    public void onPlaylistSelected(CreatorPlaylist playlist, Track track) {
        PreferenceManager preferenceManager = new PreferenceManager(getContext());
        String accessToken = preferenceManager.getAccessToken();
        String refreshToken = preferenceManager.getRefreshToken();
        // Attaching this fragment as the view sends the result to onSuccess or onFail below.
        iCreatorPlaylistPresenter.attachView(this);
        // parseInt throws NumberFormatException when the playlist id is not a decimal integer.
        iCreatorPlaylistPresenter.addSongToPlaylist(Integer.parseInt(playlist.getId()),
                track.getSlug(),
                accessToken,
                refreshToken);
    }

    @Override
    public void onSuccess(CreatorPlaylistResponse response) {
        // menu is the bottom menu that onAddSongToPlaylist opened. It is closed on either outcome.
        menu.dismiss();
        Toast.makeText(getContext(), getString(R.string.msg_add_song_to_playlist_successfully), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFail() {
        menu.dismiss();
        Toast.makeText(getContext(), getString(R.string.error_add_song_to_playlist_error), Toast.LENGTH_LONG).show();
    }
}
