/*
 * Shows the live sessions passed in through the fragment arguments as a horizontal row that snaps
 * to its start edge, and decides where a tapped session leads. newInstance stores the list in a
 * Bundle. onCreateView binds the views with ButterKnife and builds the row if the list is present.
 * onDestroyView releases the binding. A tapped rerun opens the rerun player. A session whose
 * scheduled date is live now opens the live session screen. Any other session shows a notice
 * dialog.
 */
package com.melsario.discover.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melsario.ItemOffsetDecoration;
import com.melsario.R;
import com.melsario.adapters.LiveSessionAdapter;
import com.melsario.fragments.BaseFragment;
import com.melsario.interfaces.listeners.LiveListener;
import com.melsario.kingdom.model.LiveSession;
import com.melsario.live.components.LiveUgcSessionActivity;
import com.melsario.player.PlayerServiceEvent;
import com.melsario.player.RerunPlayerActivity;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class LiveUgcFragment extends BaseFragment implements LiveListener {

    //region Instance Fields
    private LiveSessionAdapter mItemAdapter;
    /**
     * Holds the binding made in onCreateView, and onDestroyView releases it, so it is only valid
     * while the view exists.
     */
    private Unbinder mUnbinder;
    private List mLiveRoomList;
    //endregion

    //region Bind
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    //endregion

    //region Constant
    private static final String BUNDLE_LIVE_ROOM_LIST = "live_ugc_fragment:live_room_list";
    //endregion

    //region Life Cycle

    public static LiveUgcFragment newInstance(ArrayList<LiveSession> liveRoomList) {
        LiveUgcFragment fragment = new LiveUgcFragment();

        Bundle args = new Bundle();
        // The list travels in the arguments Bundle, so hasArguments and setLiveRoomList read it
        // back under this same key when the view is built.
        args.putParcelableArrayList(BUNDLE_LIVE_ROOM_LIST, liveRoomList);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_live_ugc, container, false);
        // Binding has to come before setLiveRoomList, because that method uses mRecyclerView.
        mUnbinder = ButterKnife.bind(this, v);

        Bundle args = getArguments();
        // Only a null Bundle or a null list skips the setup, so an empty list still gets an
        // adapter and shows no items.
        if (hasArguments(args)) setLiveRoomList(args);



        return v;
    }

    private boolean hasArguments(Bundle args) {
        return args != null && args.getParcelableArrayList(BUNDLE_LIVE_ROOM_LIST) != null;
    }

    @Override
    public void onDestroyView() {
        // Unbinding sets mRecyclerView to null, and a second unbind on the same binding throws
        // IllegalStateException.
        mUnbinder.unbind();
        super.onDestroyView();
    }
    //endregion

    //region Live Room
    private void setLiveRoomList(Bundle args) {
        mLiveRoomList = args.getParcelableArrayList(BUNDLE_LIVE_ROOM_LIST);

        int landscape = LinearLayoutManager.HORIZONTAL;
        // The adapter receives the horizontal orientation constant, the list, and this fragment as
        // its click listener.
        mItemAdapter = new LiveSessionAdapter(getActivity(), mLiveRoomList, this, landscape);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getContext(), R.dimen.default_space);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mItemAdapter);

        // After scrolling settles, the snap helper aligns the nearest item to the start edge.
        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(mRecyclerView);
        // Clearing the fling listener removes the one that attachToRecyclerView installed, so
        // flings scroll freely and snapping happens only once scrolling stops.
        mRecyclerView.setOnFlingListener(null);

        mItemAdapter.notifyDataSetChanged();
    }
    //endregion

    @Subscribe
    public void onEvent(PlayerServiceEvent status) {
    }

    @Override
    public void onClicked(LiveSession liveSession, int adapterPosition) {
        // Reruns are sent to the rerun player before any schedule check, so their scheduled date
        // is never looked at.
        if(liveSession.isRerun()){
            startActivity(new Intent(requireContext(), RerunPlayerActivity.class));
        }else{


        // The scheduled date alone decides whether the session counts as live at this moment.
        final boolean isLiveTime = LiveSessionAdapter.isLiveNow(liveSession.getScheduledDate());

        if (isLiveTime) {
            // The live screen is opened with the room id and a false flag.
            startActivity(
                    LiveUgcSessionActivity.Companion.startIntent(getContext(), liveSession.getRoomId(), false)
            );
        }
        else {
            // A session that is not yet live gets a themed, cancelable dialog with a fixed title,
            // a message, and one button that only dismisses it.
            new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialog))
                    .setTitle("ไลฟ์นี้ยังไม่เริ่ม")
                    .setMessage("เพื่อไม่ให้พลาดไลฟ์ที่จะเกิดขึ้นในอนาคตเปิดแจ้งเตือนแอปฟังใจรอไว้ได้เลย")
                    .setPositiveButton("รับทราบ", (dialog, whichButton) -> dialog.dismiss())
                    .setCancelable(true)
                    .create().show();

        }
    }
    }
}
