/*
 * Lists creator playlists a page at a time and passes item actions (open, edit, add songs, delete,
 * share) on to other screens or to the injected presenter. Each onResume calls refresh, which
 * shows the loading dialog and asks the presenter for the list with isLazyLoad cleared. The
 * presenter answers through onLoadedSuccess or onLoadedFail. Scrolling toward the end triggers the
 * endless scroll listener, which sets isLazyLoad and requests the next ten, and those results are
 * appended rather than replacing the list. Injection and attachView happen in onCreateView, so
 * they come before the first onResume.
 */
package com.melsario.favorite.components;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.android.uamp.UAMPApplication;
import com.melsario.CreatorPlaylistBottomMenu;
import com.melsario.EndlessRecyclerViewScrollListener;
import com.melsario.LoadingDialog;
import com.melsario.R;
import com.melsario.SimpleTracker;
import com.melsario.Utility;
import com.melsario.adapters.CreatorPlaylistItemAdapter;
import com.melsario.interfaces.listeners.CreatorPlaylistListener;
import com.melsario.kingdom.model.CreatorPlaylist;
import com.melsario.player.PlayerServiceEvent;
import com.melsario.playlist.components.AddPlaylistActivity;
import com.melsario.playlist.components.AddSongToPlaylistActivity;
import com.melsario.playlist.components.CreatorPlaylistActivity;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;
import com.melsario.playlist.view.ICreatorPlaylistDeleteView;
import com.melsario.playlist.view.ICreatorPlaylistListView;
import com.melsario.tracker.ITrackerScreenView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class CreatorPlaylistFragment extends BaseFavoriteFragment
        implements ICreatorPlaylistListView, ICreatorPlaylistDeleteView, CreatorPlaylistListener,
        ITrackerScreenView, CreatorPlaylistBottomMenu.CreatorPlaylistBottomListener {
    private static final String BUNDLE_PLAYLIST_LIST = "favorite_playlist:playlist";

    protected LinearLayoutManager mLayoutManager;
    protected CreatorPlaylistItemAdapter mAdapter;
    protected Dialog mProgressDialog;
    private EndlessRecyclerViewScrollListener mScrollListener;

    /**
     * Raw list shared by the adapter setup and lazy-load appends; it is replaced on a full load.
     */
    protected List mPlaylistList;
    /**
     * Picks between appending and rebuilding in onLoadedSuccess; only onLoadMore sets it, and
     * refresh clears it.
     */
    boolean isLazyLoad = false;

    @Inject
    ICreatorPlaylistPresenter iCreatorPlaylistPresenter;

    /**
     * BaseFavoriteFragment also matches this message to show the new-playlist button in the
     * placeholder.
     */
    public static final String MESSAGE_CREATOR_PLAYLIST = "Creator Playlists";

    public static CreatorPlaylistFragment newInstance() {
        return new CreatorPlaylistFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mProgressDialog = LoadingDialog.newInstance(getContext());

        // Injection must come before attachView, since the presenter field is null until it is
        // injected.
        UAMPApplication.getAppContext().getDI().inject(this);
        iCreatorPlaylistPresenter.attachView(this, this);

        // Pulling down only stops the spinner; the list reloads in onResume.
        mRefreshLayout.setOnRefreshListener(() -> mRefreshLayout.setRefreshing(false));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void setPlaylistList(List<CreatorPlaylist> list) {
        this.mPlaylistList = list;
        if (hasPlaylists(list)) {
            setViewEmptyVisibility(View.GONE, MESSAGE_CREATOR_PLAYLIST);
            setAdapter(mPlaylistList);

            if (mPlaylistList.size() == 0) {
                setViewEmptyVisibility(View.VISIBLE, MESSAGE_CREATOR_PLAYLIST);
            }
        }
    }

    @Override
    protected void onShuffleAll() {
    }

    /**
     * Each call builds a new adapter and layout manager and replaces the previous scroll listener
     * on the same RecyclerView.
     */
    private void setAdapter(List<CreatorPlaylist> list) {
        this.mPlaylistList = list;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mAdapter = new CreatorPlaylistItemAdapter(getActivity(), list, this, this, false);

        // The old listener is tied to the previous layout manager, so leaving it attached would
        // let both trigger loads.
        if (mScrollListener != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Set before the request so the matching onLoadedSuccess appends instead of
                // rebuilding.
                isLazyLoad = true;
                // Next page of ten, starting after the items already loaded
                iCreatorPlaylistPresenter.getPlaylistByUserId(
                        mPrefManager.getAccessToken(),
                        mPrefManager.getRefreshToken(),
                        10,
                        totalItemsCount);
            }
        };
        mRecyclerView.addOnScrollListener(mScrollListener);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The new layout manager is the one the scroll listener watches, so the two stay paired.
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter.notifyDataSetChanged();
    }

    private void refresh() {
        showDialog();
        // Cleared so the reply rebuilds the adapter even if a lazy load set the flag earlier.
        isLazyLoad = false;
        // Both paging arguments are zero here, unlike onLoadMore, which passes 10 and the loaded
        // count.
        iCreatorPlaylistPresenter.getPlaylistByUserId(
                mPrefManager.getAccessToken(),
                mPrefManager.getRefreshToken(),
                0, 0);
    }

    private void showDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    private void dismissDialog() {
        // Dismisses only when LoadingDialog.isViewAttached reports the dialog can still be
        // dismissed for this activity.
        if (LoadingDialog.isViewAttached(getActivity(), mProgressDialog)) {
            mProgressDialog.dismiss();
        }
    }

    @Subscribe
    public void onEvent(PlayerServiceEvent event) {
    }

    @Override
    public void onLoadedSuccess(ArrayList<CreatorPlaylist> list) {
        // Appends only for a lazy load that already has an adapter. For example, with 10 items
        // shown and 10 arriving, size is 10 and positions 10 to 19 are announced as inserted.
        if (mAdapter != null && isLazyLoad) {
            int size = mAdapter.getItemCount();
            mPlaylistList.addAll(list);
            mAdapter.notifyItemRangeInserted(size, list.size());
        } else {
            // A full load, or the first reply before any adapter exists, replaces the list and
            // rebuilds the adapter.
            mPlaylistList = list;
            setAdapter(mPlaylistList);
        }

        // Runs in both branches, so the dialog closes whether the data was appended or replaced.
        dismissDialog();
    }

    @Override
    public void onLoadedFail() {
        dismissDialog();
    }

    @Override
    public void onDeletedSuccess() {
        Toast.makeText(getContext(), getString(R.string.msg_delete_playlist_successfully), Toast.LENGTH_LONG).show();
        // Reloads from the first request so the list no longer shows the deleted playlist.
        refresh();
    }

    @Override
    public void onDeletedFail() {
        Toast.makeText(getContext(), getString(R.string.error_delete_playlist_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClicked(CreatorPlaylist playlist, int position) {
        startActivity(CreatorPlaylistActivity.getStartIntent(getContext(), playlist, false));
    }

    @Override
    public void onAddPlaylist() {
        // With no stored user id, noUserIdDialog is shown instead of opening the add-playlist
        // screen.
        if (mPrefManager.getUserId() == null) {
            noUserIdDialog();
        } else {
            startActivity(AddPlaylistActivity.getStartIntent(getContext()));
        }
    }

    @Override
    public void hit() {
        SimpleTracker.startFragment(this);
    }

    @Override
    public void onEditPlaylist(CreatorPlaylist playlist) {
        startActivity(AddPlaylistActivity.getStartIntent(getContext(), playlist));
    }

    @Override
    public void onAddSongs(CreatorPlaylist playlist) {
        startActivity(AddSongToPlaylistActivity.getStartIntent(getContext(), playlist.getId()));
    }

    @Override
    public void onDeletePlaylist(CreatorPlaylist currentPlaylist) {
        Bundle bundleDelPlaylist = new Bundle();
        bundleDelPlaylist.putString("user_id", mPrefManager.getUserId());
        bundleDelPlaylist.putString("user_name", mPrefManager.getUserName());
        bundleDelPlaylist.putString("playlist", currentPlaylist.getId());
        bundleDelPlaylist.putString("playlist", currentPlaylist.getTitle());
        // The analytics event is logged before the delete request, whatever its outcome.
        FirebaseAnalytics.getInstance(getContext()).logEvent("delete_playlist", bundleDelPlaylist);

        // The outcome arrives through onDeletedSuccess or onDeletedFail.
        iCreatorPlaylistPresenter.deletePlaylist(
                currentPlaylist.getId(),
                mPrefManager.getAccessToken(),
                mPrefManager.getRefreshToken());
    }

    @Override
    public void onShare(CreatorPlaylist playlist) {
        // The shared link is built by appending the playlist id to the fixed path.
        Utility.shareIntent(getContext(), "",  "https://www.melsario.com/p/" + playlist.getId());
    }

    /**
     * Only null counts as missing; an empty list passes, so setPlaylistList checks size
     * separately.
     */
    boolean hasPlaylists(List<CreatorPlaylist> list) {
        return list != null;
    }
}
