/*
 * Shows a non-empty track list from the arguments as a four-row grid under a header, and scrolls
 * it horizontally. If the list is missing or empty, the whole container is hidden. The fragment
 * also handles the track actions that the adapter and bottom menus report: playing by position,
 * adding favorites, saving or removing offline copies, sharing, opening artist and album pages,
 * and logging playlist additions. A header tap opens the full list screen with the same tracks.
 * The add-music and save-offline popups share the mPopupDialog field, and a delayed task dismisses
 * it.
 */
package com.melsario.discover.fragment;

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

import com.melsario.AddSongToPlaylistBottomMenu;
import com.melsario.ItemOffsetDecoration;
import com.melsario.LabelBuilder;
import com.melsario.PopupDialog;
import com.melsario.PreferenceManager;
import com.melsario.R;
import com.melsario.ShareComposer;
import com.melsario.TrackBottomMenu;
import com.melsario.Utility;
import com.melsario.album.activity.AlbumActivity;
import com.melsario.artist.activity.ArtistActivity;
import com.melsario.discover.activity.DiscoverListActivity;
import com.melsario.favorite.model.TrackModel;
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
import com.melsario.playlist.view.IAddSongToPlaylistView;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MrFragment extends HeaderFragment implements TrackListener, TrackBottomMenu.TrackBottomListener, AddSongToPlaylistBottomMenu.AddSongBottomListener, IAddSongToPlaylistView {

    //region Instance Fields
    GenreSongSlideItemAdapter mItemAdapter;
    /**
     * Set in setTrackList and passed on unchanged to DiscoverListActivity when the header is
     * tapped. It stays null when the arguments carry no tracks.
     */
    List mTrackList;
    //endregion

    //region Constant
    private static final String BUNDLE_TRACK_LIST = "mr:track_list";
    /**
     * Passed as the key argument to DiscoverListActivity.getStartIntent on a header tap.
     */
    public static final String EXTRA_KEY = "mr:key";
    //endregion

    //region Bind
    @BindDrawable(R.drawable.ic_recommend)
    Drawable mIconMr;

    /**
     * mIconMr and this title are filled from resources by MrFragment_ViewBinding. setHeader reads
     * them in onCreateView.
     */
    @BindString(R.string.title_discover_trending)
    String mTitleMessage;
    AddSongToPlaylistBottomMenu menu;

    //endregion

    //region Life Cycle

    /**
     * <h1>Create new instance of MrFragment</h1>
     *
     * @param trackList (Required).
     * @return MrFragment
     */
    public static MrFragment newInstance(ArrayList<Track> trackList) {
        MrFragment fragment = new MrFragment();

        Bundle args = new Bundle();
        // The track list is stored under BUNDLE_TRACK_LIST, and hasArguments and setTrackList read
        // it back under the same key.
        args.putParcelableArrayList(BUNDLE_TRACK_LIST, trackList);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view. mRecyclerView, setHeader and setContainerVisibility all
        // come from HeaderFragment.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        Bundle args = getArguments();
        // The header is only set up when there are tracks. Otherwise the container is set to GONE,
        // so the section takes no space.
        if (hasArguments(args)) {
            setHeader(mIconMr, mTitleMessage, true);
            setTrackList(args);
        }
        else {
            setContainerVisibility(View.GONE);
        }

        return v;
    }

    private boolean hasArguments(Bundle args) {
        // Both a null list and an empty list fail this check. For example, an empty ArrayList has
        // size 0, so the method returns false and the container is hidden.
        return args != null
                && args.getParcelableArrayList(BUNDLE_TRACK_LIST) != null
                && args.getParcelableArrayList(BUNDLE_TRACK_LIST).size() != 0;
    }
    //endregion

    //region Track
    private void setTrackList(Bundle args) {
        mTrackList = args.getParcelableArrayList(BUNDLE_TRACK_LIST);

        mItemAdapter = new GenreSongSlideItemAdapter(getActivity(), mTrackList, this, this);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Four spans in horizontal mode give four rows. Items fill each column from top to bottom,
        // and columns scroll sideways, so 10 tracks make columns of 4, 4 and 2.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4, RecyclerView.HORIZONTAL, false));
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getContext(), R.dimen.default_space);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mItemAdapter);

        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(mRecyclerView);
        // Clearing the fling listener that attachToRecyclerView installed lets flings scroll
        // freely, and snapping to the start edge happens once scrolling stops.
        mRecyclerView.setOnFlingListener(null);

        mItemAdapter.notifyDataSetChanged();
    }
    //endregion

    //region Event
    @Subscribe
    public void onEvent(PlayerServiceEvent status) {
        // Putting the constant first in the comparison keeps a null status from throwing.
        if ("PlayerServiceEvent_CONNECTED".equals(status.status)) {
            mPlayer.isPlaylistReady();
        }
    }
    //endregion

    //region Header click
    @Override
    protected void onHeaderClicked() {
        sendActionEvent("Discover", "Click", "Music Recommend");
        startActivity(DiscoverListActivity.getStartIntent(getContext(), EXTRA_KEY, mTrackList));
    }
    //endregion

    //region On item click
    @Override
    public void onClicked(Track track, int adapterPosition) {
        if (mPlayer.isPlaylistReady()) {
            FullScreenPlayerActivity fullScreenPlayer = new FullScreenPlayerActivity();
            fullScreenPlayer.setShuffleToggle(false);
        }

        // The tap plays only when the player service is bound and its playlist is ready. In that
        // case, the adapter position is used as the index to play, and otherwise the tap does
        // nothing.
        if (mPlayer.isServiceBound() && mPlayer.isPlaylistReady()) {
            mPlayer.play(adapterPosition);
        }
    }
    /**
     * The add-music and save-offline actions share this dialog. Each call replaces it, and a
     * pending dismiss task reads the field when it runs, so it closes whichever dialog is current
     * at that moment.
     */
    protected Dialog mPopupDialog;
    @Override
    public void onAddMusicClicked(final Track track) {
        mPopupDialog = PopupDialog.newInstance(getContext(), R.drawable.animate_list_add_my_music, getString(R.string.msg_add_my_music));

        FavoriteListener listener = new FavoriteListener() {
            @Override
            public void onFavorite() {
                mPopupDialog.show();
            }

            @Override
            public void onUnfavorite() {

            }
        };

        new TrackModel().setMusicSlug(track.getSlug());

        Handler handler=new Handler();
        // The no-argument Handler posts to the calling thread's looper. After 2000 ms it dismisses
        // the popup only if it exists and is still showing.
        handler.postDelayed(() -> {
            if(mPopupDialog!=null && mPopupDialog.isShowing()){
                mPopupDialog.dismiss();
            }
        }, 2000);

        // The label combines the artist name, album name and title, so a track without an artist
        // or album throws NullPointerException here.
        sendActionEvent("Music : Chart", "Add Favorite",
                LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle()));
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

        new TrackModel().setMusicSlug(track.getSlug());

        sendActionEvent("Music : Chart", "Remove Favorite",
                LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle()));
        // The track title is formatted into the removal message resource.
        Toast.makeText(getContext(), getString(R.string.title_remove_from_my_music, track.getTitle()), Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onAddSongToPlaylist(Track track) {
        String userId = new PreferenceManager(getContext()).getUserId();

        // Without a stored user id, the user gets the no-user dialog from the base class.
        if (userId == null) {
            noUserIdDialog();
        }
        else {
            getActivity();
        }

    }

    @Override
    public void onPlaylistSelected(CreatorPlaylist creatorPlaylist, Track track) {

        PreferenceManager preferenceManager = new PreferenceManager(getContext());
        Bundle params = new Bundle();
        // The event records the user id and name, the playlist id and title, and the track slug
        // and title. Any of these may be null, which putString accepts.
        params.putString("user_id", preferenceManager.getUserId());
        params.putString("user_name", preferenceManager.getUserName());
        params.putString("playlist_id", creatorPlaylist.getId());
        params.putString("playlist_title", creatorPlaylist.getTitle());

        params.putString("track_slug", track.getSlug());
        params.putString("track_title", track.getTitle());
        // This only logs the event to Firebase Analytics. It does not add the track to a playlist
        // itself.
        FirebaseAnalytics.getInstance(getContext()).logEvent("add_song_to_playlist", params);
    }

    @Override
    public void onRemoveSong(Track track, CreatorPlaylist creatorPlaylist) {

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



    @Override
    public void onSaveOfflineClicked(final Track track) {
        mPopupDialog = PopupDialog.newInstance(getContext(), R.drawable.animate_list_save_music_offline, getString(R.string.msg_add_offline_music));
        // The popup is shown at once, and the 2000 ms task below dismisses it.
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

        new TrackModel().setMusicSlug(track.getSlug());
        OfflinePresenter offlinePresenter = new OfflinePresenter(getActivity(), track);

        // The presenter is built with the activity and the track, and it performs the save.
        offlinePresenter.saveForOffline();

        Handler handler=new Handler();
        handler.postDelayed(() -> {
                    if(mPopupDialog!=null && mPopupDialog.isShowing()){
                        mPopupDialog.dismiss();
                    }
                }, 2000);
        // Offline actions log under the "Music : MR" category, while the favorite actions above
        // use "Music : Chart".
        sendActionEvent("Music : MR", "Add Favorite from offline",
                LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle()));
    }

    @Override
    public void onRemoveOfflineClicked(Track track) {
        OfflinePresenter offlinePresenter = new OfflinePresenter(getActivity(), track);
        // The offline record is removed first, and then the stored file is deleted.
        offlinePresenter.removeOfflineTrack();
        offlinePresenter.removeFile();
        sendActionEvent("Music : MR", "Remove",
                LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle()));
        Toast.makeText(getContext(), getString(R.string.title_remove_from_offline, track.getTitle()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShareClicked(Track track) {
        // The share title fills the track title and artist name into a string resource.
        final String title = getString(R.string.msg_share_track, track.getTitle(), track.getArtist().getName());

        // The share link is built only from the artist slug and the track slug.
        String shareLink = new ShareComposer.Builder()
                .setArtistSlug(track.getArtist().getSlug())
                .setMusicSlug(track.getSlug())
                .buildMusicShare();

        Utility.shareIntent(getActivity(), title, shareLink);

        sendActionEvent("Music : MR", "Share",
                LabelBuilder.buildLabelMusic(track.getArtist().getName(), track.getAlbum().getName(), track.getTitle()));
    }

    @Override
    public void onShareInstagramStories(Track track) {
        String shareLink = new ShareComposer.Builder()
                .setArtistSlug(track.getArtist().getSlug())
                .setMusicSlug(track.getSlug())
                .buildMusicShare();
        // The Instagram Stories share receives the whole track together with the same link as the
        // plain share.
        Utility.shareInstagramStories(getActivity(),track,shareLink);
    }
    @Override
    public void onViewArtistClicked(Artist artist) {
        // The artist screen is started first, and the analytics event is logged afterwards.
        startActivity(ArtistActivity.getStartIntent(getContext(), artist));
        sendActionEvent("Music : MR", "View Artist", artist.getName());
    }

    @Override
    public void onViewAlbumClicked(Album album) {
        startActivity(AlbumActivity.getStartIntent(getContext(), album));
        // The label combines the album's artist name with the album name.
        sendActionEvent("Music : MR", "View Album",
                LabelBuilder.buildLabelAlbum(album.getArtist().getName(), album.getName()));
    }


    //endregion
}
