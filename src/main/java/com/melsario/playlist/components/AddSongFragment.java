/*
 * Search-result fragment that lists tracks and adds a tapped track to a creator playlist.
 * newInstance packs the keyword, track list and playlist id into arguments. onCreateView injects
 * the presenter, attaches the fragment as its view and shows the list when the arguments are
 * complete. Clicks send an add request with the stored tokens, and the presenter's result comes
 * back through onSuccess or onFail as a toast. A player-service connection event builds the
 * player's playlist from the same track list.
 */
package com.melsario.playlist.components;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.android.uamp.UAMPApplication;
import com.melsario.PreferenceManager;
import com.melsario.R;
import com.melsario.SimpleTracker;
import com.melsario.adapters.AddSongResultAdapter;
import com.melsario.interfaces.listeners.AddSongListener;
import com.melsario.kingdom.model.Track;
import com.melsario.kingdom.response.CreatorPlaylistResponse;
import com.melsario.player.PlayerServiceEvent;
import com.melsario.playlist.presenter.CreatorPlaylistPresenter;
import com.melsario.playlist.view.IAddSongToPlaylistView;
import com.melsario.search.fragment.SearchResultFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class AddSongFragment extends SearchResultFragment implements AddSongListener, IAddSongToPlaylistView {

    private static final String BUNDLE_KEYWORD = "add_song:keyword";
    private static final String BUNDLE_PLAYLIST_ID = "add_song:playlist_id";
    private static final String BUNDLE_TRACK_LIST = "add_song:track_list";

    @Inject
    CreatorPlaylistPresenter mPresenter;
    PreferenceManager mPreferenceManager;
    String mKeyword;
    /**
     * Raw List filled from the parcelable arguments; it is also handed to the player in onEvent.
     */
    List mTrackList;
    /**
     * Must be a decimal integer string, because both add paths parse it with Integer.parseInt.
     */
    String mPlaylistId;
    AddSongResultAdapter mAdapter;

    public static AddSongFragment newInstance(String keyword, ArrayList<Track> trackList, String playlistId) {
        AddSongFragment fragment = new AddSongFragment();
        Bundle b = new Bundle();
        b.putString(BUNDLE_KEYWORD, keyword);
        b.putString(BUNDLE_PLAYLIST_ID, playlistId);
        b.putParcelableArrayList(BUNDLE_TRACK_LIST, trackList);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreferenceManager = new PreferenceManager(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Injection and attachView happen after the superclass creates the view, so mPresenter is
        // usable only from here on.
        UAMPApplication.getAppContext().getDI().inject(this);
        mPresenter.attachView(this);
        Bundle b = getArguments();
        // Without a keyword and a track list the fields stay null and no list is shown.
        if (hasArguments(b)) {
            initial(b);
        }
        return view;
    }

    private void initial(Bundle arguments) {
        mKeyword = arguments.getString(BUNDLE_KEYWORD);
        mTrackList = arguments.getParcelableArrayList(BUNDLE_TRACK_LIST);
        mPlaylistId = arguments.getString(BUNDLE_PLAYLIST_ID);
        // An empty list sets no header and no adapter.
        if (hasTracks(mTrackList)) {
            setTextHeader(getString(R.string.msg_track));
            setTrackList(mTrackList);

        }
    }

    private void setTrackList(List trackList) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        setAdapter(trackList);
    }

    /**
     * Keeps the list in mTrackList so onEvent builds the player playlist from the same tracks the
     * adapter shows.
     */
    private void setAdapter(List trackList) {
        mTrackList = trackList;
        mAdapter = new AddSongResultAdapter(mTrackList, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onHeaderClicked() {

    }

    boolean hasTracks(List tracks) {
        return tracks != null && tracks.size() != 0;
    }

    /**
     * The playlist id is not checked here; only the keyword and the track list must be present.
     */
    boolean hasArguments(Bundle bundle) {
        return bundle != null && bundle.getString(BUNDLE_KEYWORD) != null && bundle.getParcelableArrayList(BUNDLE_TRACK_LIST) != null;
    }

    @Subscribe
    public void onEvent(PlayerServiceEvent event){
        // Builds the player playlist once, on connection, and only if it is not already ready,
        // passing empty strings for the four remaining arguments.
        if ("PlayerServiceEvent_CONNECTED".equals(event.status) && !mPlayer.isPlaylistReady()) {
            mPlayer.buildPlaylist(mTrackList, "", "", "", "");
        }
    }

    /**
     * Tapping a row and the adapter's add action send the same request to the same playlist.
     */
    @Override
    public void onClicked(Track track, int position) {
        mPresenter.addSongToPlaylist(
                Integer.parseInt(mPlaylistId),
                track.getSlug(),
                mPreferenceManager.getAccessToken(),
                mPreferenceManager.getRefreshToken()
        );
    }

    @Override
    public void onAdded(Track track) {
        mPresenter.addSongToPlaylist(
                Integer.parseInt(mPlaylistId),
                track.getSlug(),
                mPreferenceManager.getAccessToken(),
                mPreferenceManager.getRefreshToken()
        );
    }

    private void sendPlayEvent(String key) {
        SimpleTracker.sendEvent(getActivity(), "Music : Search", "Play", key, 0L);
    }

    /**
     * Called by the presenter once the song is added; it only shows a toast and leaves the list
     * unchanged.
     */
    @Override
    public void onSuccess(CreatorPlaylistResponse response) {
        Toast.makeText(getContext(), getString(R.string.msg_add_song_to_playlist_successfully), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFail() {
        Toast.makeText(getContext(), getString(R.string.error_add_song_to_playlist_error), Toast.LENGTH_LONG).show();
    }
}
