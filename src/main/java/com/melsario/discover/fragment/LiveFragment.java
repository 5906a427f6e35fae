/*
 * Shows a header over a horizontal, snapping list of live sessions. newInstance parcels the
 * session list into the arguments. onCreateView reads the list back after HeaderFragment builds
 * the view, then sets the header and fills the RecyclerView with a LiveSessionAdapter that sends
 * clicks back here. A click on a rerun queues the reruns on the inherited player and opens the
 * rerun player. A session that is live now opens a live room activity. Any other session shows an
 * alert dialog.
 */
package com.melsario.discover.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindDrawable;
import butterknife.BindString;

import com.melsario.ItemOffsetDecoration;
import com.melsario.R;
import com.melsario.adapters.LiveSessionAdapter;
import com.melsario.discover.activity.LiveDjListActivity;
import com.melsario.fragments.HeaderFragment;
import com.melsario.interfaces.listeners.LiveListener;
import com.melsario.kingdom.model.LiveSession;
import com.melsario.live.components.LiveSessionActivity;
import com.melsario.live.components.LiveUgcSessionActivity;
import com.melsario.player.PlayerServiceEvent;
import com.melsario.player.RerunPlayerActivity;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class LiveFragment extends HeaderFragment implements LiveListener {

    /**
     * Bundle key for the session list passed through the fragment arguments.
     */
    private static final String BUNDLE_LIVE_ROOM_LIST = "live_fragment:live_room_list";

    /**
     * These two fields are filled by LiveFragment_ViewBinding from resources, not from the layout.
     */
    @BindDrawable(R.drawable.ic_fung_with_u_mini) Drawable mIconCd;
    @BindString(R.string.title_live_dj) String mTitleMessage;

    private ArrayList<LiveSession> mLiveRoomList;
    private LiveSessionAdapter mItemAdapter;

    /**
     * The public no-argument constructor lets the framework re-create the fragment; the session
     * list then comes back only through its arguments.
     */
    public LiveFragment() { }

    public static LiveFragment newInstance(ArrayList<LiveSession> liveRoomList) {
        LiveFragment fragment = new LiveFragment();

        Bundle args = new Bundle();
        // Parceling the list into the arguments lets it survive the fragment being re-created.
        args.putParcelableArrayList(BUNDLE_LIVE_ROOM_LIST, liveRoomList);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = super.onCreateView(inflater,
                container,
                savedInstanceState);

        Bundle bundle = getArguments();

        // Without a list in the arguments, the header and the list are both left unset.
        if (hasArguments(bundle)) {
            // set header
            setHeader(mIconCd, mTitleMessage, true);

            setLiveRoomList(bundle);
        }

        return view;
    }

    private boolean hasArguments(Bundle bundle) {
        return bundle != null &&
                bundle.getParcelableArrayList(BUNDLE_LIVE_ROOM_LIST) != null;
    }

    @Override
    public void onDestroyView() {
        mUnbinder.unbind();

        super.onDestroyView();
    }

    @Override
    protected void onHeaderClicked() {

        // mLiveRoomList is set only by setLiveRoomList, so the header opens the DJ list only after
        // a list was loaded.
        if (mLiveRoomList != null) {
            // start live DJ list activity
            startActivity(LiveDjListActivity.Companion.startIntent(requireContext()));
        }
    }

    @Subscribe
    public void onEvent(PlayerServiceEvent psEvent) {}

    private void setLiveRoomList(Bundle bundle) {

        // Shared by the adapter and playRerun; clicked indexes refer to positions in this list.
        mLiveRoomList = bundle.getParcelableArrayList(BUNDLE_LIVE_ROOM_LIST);

        mItemAdapter = new LiveSessionAdapter(getActivity(),
                mLiveRoomList,
                this,
                LiveSessionAdapter.TYPE_HORIZONTAL);

        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL,
                false));

        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(getContext(), R.dimen.default_space);
        mRecyclerView.addItemDecoration(itemOffsetDecoration);

        mRecyclerView.setAdapter(mItemAdapter);

        // set gravity snap helper
        new GravitySnapHelper(Gravity.START).attachToRecyclerView(mRecyclerView);
        mRecyclerView.setOnFlingListener(null);

        mItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClicked(LiveSession liveSession, int roomIndex) {

        // Reruns are queued on the player first, then the rerun player screen opens.
        if(liveSession.isRerun()){
            playRerun(roomIndex);

            startActivity(new Intent(requireContext(), RerunPlayerActivity.class));
        }else{

            // A non-rerun session opens a room only if its scheduled date counts as live now;
            // otherwise the alert below is shown.
            if(LiveSessionAdapter.isLiveNow(liveSession.getScheduledDate())){

                Intent intent;
                // Type "melsario" opens the standard live room; every other type opens the UGC
                // room.
                if(liveSession.getType().equals("melsario")){
                    intent = LiveSessionActivity.Companion.startIntent(getContext(), liveSession.getRoomId(), false);
                } else {
                    intent = LiveUgcSessionActivity.Companion.startIntent(getContext(), liveSession.getRoomId(), false);
                }

                startActivity(intent);
            }else{
                // Fixed-text alert that can be cancelled; its button just dismisses it.
                new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialog))
                        .setTitle("\u0e44\u0e25\u0e1f\u0e4c\u0e19\u0e35\u0e49\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e40\u0e23\u0e34\u0e48\u0e21")
                        .setMessage("\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e44\u0e21\u0e48\u0e43\u0e2b\u0e49\u0e1e\u0e25\u0e32\u0e14\u0e44\u0e25\u0e1f\u0e4c\u0e17\u0e35\u0e48\u0e08\u0e30\u0e40\u0e01\u0e34\u0e14\u0e02\u0e36\u0e49\u0e19\u0e43\u0e19\u0e2d\u0e19\u0e32\u0e04\u0e15\u0e40\u0e1b\u0e34\u0e14\u0e41\u0e08\u0e49\u0e07\u0e40\u0e15\u0e37\u0e2d\u0e19\u0e41\u0e2d\u0e1b\u0e1f\u0e31\u0e07\u0e43\u0e08\u0e23\u0e2d\u0e44\u0e27\u0e49\u0e44\u0e14\u0e49\u0e40\u0e25\u0e22")
                        .setPositiveButton("\u0e23\u0e31\u0e1a\u0e17\u0e23\u0e32\u0e1a", (dialog, which) -> dialog.dismiss()).setCancelable(true).create().show();

            }

        }
    }

    /**
     * Builds a queue holding only the reruns and plays the clicked one by its place in that queue.
     * For example, with [live A, rerun B, rerun C] and index 2 clicked, the queue is [B, C] and
     * play gets indexOf(C) = 1. Playback starts only when the service is bound and the playlist is
     * ready; otherwise the queue is just built or replaced.
     */
    private void playRerun(int itemClickedIndex) {

        ArrayList<LiveSession> mRerunList = new ArrayList<>();

        // itemClickedIndex counts over the full session list while this queue holds reruns only;
        // the clicked rerun's place in this queue is what plays.
        for(LiveSession liveSession : mLiveRoomList){
            if(liveSession.isRerun()){
                mRerunList.add(liveSession);
            }
        }

        if (!mPlayer.isPlaylistReady()) {
            // no playlist, build new one
            mPlayer.buildRerun(mRerunList);
        }

        // If buildRerun left the playlist ready, this replace runs right after the build as well.
        if (mPlayer.isPlaylistReady()) {
            // Playlist ready
            mPlayer.replaceRerun(mRerunList);
        }

        if (mPlayer.isServiceBound() && mPlayer.isPlaylistReady()) {
            // Playback mRerunList
            mPlayer.play(mRerunList.indexOf(mLiveRoomList.get(itemClickedIndex)));
        }
    }
}
