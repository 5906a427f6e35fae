/*
 * Builds play and shuffle requests for an online and an offline track list and hands them to a
 * PlayerManager. Callers must set the lists and the player first; the playlist and placement
 * strings default to empty. The shuffle methods build a random order of indexes in
 * mRandomTrackNumber, put the currently playing index first when the player is playing, and copy
 * tracks in that order into a shuffle list. onClickedPlay and onClickedPlayOffline replace the
 * player's playlist with the shuffled or plain list, chosen by isShuffle, and then play a
 * position; both act only when the player's playlist is ready.
 */
package com.melsario.browse.components;

import com.melsario.browse.interfaces.PlayShuffleHeaderinterface;
import com.melsario.player.FullScreenPlayerActivity;
import com.melsario.player.PlayerManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ListFactoryFragment implements PlayShuffleHeaderinterface {
    private List mTrackList;
    private List mTrackOfflineList;
    private List<Object> mShuffleList;
    private List<Object> mShuffleOfflineList;
    /**
     * Shuffle order: entry i is the track-list index played at shuffle slot i; onStartShuffleAll
     * searches it to turn a track index back into a slot.
     */
    private List<Integer> mRandomTrackNumber;
    private PlayerManager mPlayer;
    /**
     * Selects mShuffleList or mShuffleOfflineList over the plain lists in the two play helpers.
     */
    private boolean isShuffle = false;
    private String mPlaylistId = "";
    private String mPlacementId = "";
    private String mPlacementSource = "";
    private String mPlacementCampaign = "";
    /**
     * Never changed here, so the plain start actions always begin at index 0.
     */
    private int mPositionStart = 0;

    public ListFactoryFragment() {

    }

    public void setTrackList(List trackList) {
        this.mTrackList = trackList;
    }

    public void setOfflineTrackList(List trackList) {
        this.mTrackOfflineList = trackList;
    }

    public void setPlayer(PlayerManager player) {
        this.mPlayer = player;
    }

    public void setPlaylistId(String playlistId) {
        this.mPlaylistId = playlistId;
    }

    public void setPlacementId(String placementId) {
        this.mPlacementId = placementId;
    }

    public void setPlacementSource(String placementSource) {
        this.mPlacementSource = placementSource;
    }

    public void setPlacementCampaign(String placementCampaign) {
        this.mPlacementCampaign = placementCampaign;
    }


    @Override
    public void onPlayAll() {
        // Captured before clearing so the current slot can still be mapped back from shuffle order
        // to the plain list.
        boolean wasShuffle = isShuffle;
        isShuffle = false;
        // Index of the item playing now; it maps through the shuffle order when shuffle was on.
        int mCurrentPosition = PlayerManager.getService().exoPlayer.getCurrentWindowIndex();
        if (mPlayer.isPlaying()) {
            // Example: shuffle order [2, 0, 1] and window index 1 resume plain playback at track
            // 0.
            if (wasShuffle && mRandomTrackNumber != null) {
                onClickedPlay(mRandomTrackNumber.get(mCurrentPosition));
            } else {
                if (mPlayer.isPlaylistReady()) {
                    onClickedPlay(mPositionStart);
                } else {
                    onClickedPlay(mCurrentPosition);
                }
            }
        } else {
            onClickedPlay(mPositionStart);
        }
        FullScreenPlayerActivity mFullScreenPlayer = new FullScreenPlayerActivity();
        mFullScreenPlayer.setShuffleToggle(isShuffle);
    }

    @Override
    public void onPlayAllOffline() {
        // Plays a reversed copy of the offline list; the caller's list keeps its order.
        List mOfflineList = mTrackOfflineList;
        mTrackOfflineList = new ArrayList(mOfflineList);
        Collections.reverse(mTrackOfflineList);
        isShuffle = false;
        onClickedPlayOffline(mPositionStart);
        int mCurrentPosition = PlayerManager.getService().exoPlayer.getCurrentWindowIndex();
        if (mPlayer.isPlaying()) {
            if (mRandomTrackNumber != null) {
                onClickedPlayOffline(mRandomTrackNumber.get(mCurrentPosition));
            } else {
                onClickedPlayOffline(mCurrentPosition);
            }
        } else {
            if (mPlayer.isPlaylistReady()) {
                onClickedPlayOffline(mPositionStart);
            } else {
                onClickedPlayOffline(mCurrentPosition);
            }
        }
        // Restores the caller's list after the reversed copy has been handed to the player.
        mTrackOfflineList = mOfflineList;
        FullScreenPlayerActivity mFullScreenPlayer = new FullScreenPlayerActivity();
        mFullScreenPlayer.setShuffleToggle(isShuffle);
    }

    @Override
    public List onShuffleAll() {
        // Must run before the copy loop: it sets mRandomTrackNumber, which the loop walks.
        setRandomNumberList(mTrackList);
        mShuffleList = new ArrayList<>();
        for (int i = 0; i < mRandomTrackNumber.size(); i++) {
            mShuffleList.add(mTrackList.get(mRandomTrackNumber.get(i)));
        }
        isShuffle = true;
        onClickedPlay(mPositionStart);
        FullScreenPlayerActivity mFullScreenPlayer = new FullScreenPlayerActivity();
        mFullScreenPlayer.setShuffleToggle(isShuffle);
        return mShuffleList;
    }

    @Override
    public List onShuffleAllOffline() {
        setRandomNumberList(mTrackOfflineList);
        mShuffleOfflineList = new ArrayList<>();
        for (int i = 0; i < mRandomTrackNumber.size(); i++) {
            mShuffleOfflineList.add(mTrackOfflineList.get(mRandomTrackNumber.get(i)));
        }
        isShuffle = true;
        onClickedPlayOffline(mPositionStart);
        FullScreenPlayerActivity mFullScreenPlayer = new FullScreenPlayerActivity();
        mFullScreenPlayer.setShuffleToggle(isShuffle);
        return mShuffleOfflineList;
    }

    private void setRandomNumberList(List trackList) {
        Random rd = new Random();
        int sizeOfList = 0;
        if (trackList != null) {
            sizeOfList = trackList.size();
        }
        // Draws again until an unused index comes up, giving a permutation of 0..size-1; a null or
        // empty list yields an empty order.
        mRandomTrackNumber = new ArrayList<>();
        for (int i = 0; i < sizeOfList; i++) {
            int num = rd.nextInt(sizeOfList);
            while (mRandomTrackNumber.size() > 0 && mRandomTrackNumber.contains(num)) {
                num = rd.nextInt(sizeOfList);
            }
            mRandomTrackNumber.add(num);
        }
        int mCurrentPosition = PlayerManager.getService().exoPlayer.getCurrentWindowIndex();
        List<Integer> mRandomList = new ArrayList<>();
        // Moves the playing index to the front; e.g. order [3, 1, 0, 2] with index 0 playing
        // becomes [0, 3, 1, 2]. If the index is not in the order, it stays unchanged.
        if (mPlayer.isPlaying()) {
            for (int i = 0; i < mRandomTrackNumber.size(); i++) {
                if (mRandomTrackNumber.get(i).equals(mCurrentPosition)) {
                    mRandomList.add(mCurrentPosition);
                    // remove(int) drops the entry at position i, not the entry equal to i.
                    mRandomTrackNumber.remove(i);
                    mRandomList.addAll(mRandomTrackNumber);
                    mRandomTrackNumber = mRandomList;
                    break;
                }
            }
        }
    }

    /**
     * Finds the shuffle slot whose track index equals trackId and plays that slot; e.g. order [2,
     * 0, 1] with trackId 0 plays slot 1. A shuffle method must have run first to fill
     * mRandomTrackNumber. Nothing plays if the player is unbound or not ready, yet isShuffle is
     * still set.
     */
    @Override
    public void onStartShuffleAll(int trackId) {
        for (int i = 0; i < mRandomTrackNumber.size(); i++) {
            if (mPlayer.isServiceBound() && mPlayer.isPlaylistReady()) {
                if (mRandomTrackNumber.get(i).equals(trackId)) {
                    mPlayer.play(i);
                    break;
                }
            }
        }
        isShuffle = true;
    }

    private void onClickedPlay(int position) {
        // Replacing only when ready means a player that is not ready keeps its old playlist and
        // plays nothing.
        if (mPlayer.isPlaylistReady()) {
            if (isShuffle) {
                mPlayer.replaceMyMusicPlaylist(mShuffleList, mPlaylistId, mPlacementId, mPlacementSource, mPlacementCampaign, "");
            } else {
                mPlayer.replaceMyMusicPlaylist(mTrackList, mPlaylistId, mPlacementId, mPlacementSource, mPlacementCampaign, "");
            }
        }
        if (mPlayer.isServiceBound() && mPlayer.isPlaylistReady()) {
            mPlayer.play(position);
        }
    }

    private void onClickedPlayOffline(int position) {
        // Same as onClickedPlay, but with the offline plain and shuffled lists.
        if (mPlayer.isPlaylistReady()) {
            if (isShuffle) {
                mPlayer.replaceMyMusicPlaylist(mShuffleOfflineList, mPlaylistId, mPlacementId, mPlacementSource, mPlacementCampaign, "");
            } else {
                mPlayer.replaceMyMusicPlaylist(mTrackOfflineList, mPlaylistId, mPlacementId, mPlacementSource, mPlacementCampaign, "");
            }
        }
        if (mPlayer.isServiceBound() && mPlayer.isPlaylistReady()) {
            mPlayer.play(position);
        }
    }
}
