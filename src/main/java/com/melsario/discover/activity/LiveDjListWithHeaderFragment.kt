/*
 * Shows live sessions in three two-column grid sections (live now, scheduled, rerun), filled from
 * a presenter fetch whose kind, Melsario or creator (UGC), is chosen by a boolean argument that
 * the two factory methods set. onCreateView injects and attaches the presenter and binds the
 * views. onViewCreated reads the mode, starts the matching fetch and calls initialList. The
 * presenter's success callbacks store the three lists and call initialList again, which shows each
 * section whose list is non-empty and hides the rest. Tapping a section header opens
 * LiveSessionListActivity with that whole list, while tapping an item plays a rerun, opens a live
 * room or shows a not-started dialog.
 */
package com.melsario.discover.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.android.uamp.UAMPApplication
import com.melsario.ItemOffsetDecoration
import com.melsario.R
import com.melsario.adapters.LiveSessionAdapter
import com.melsario.discover.presenter.ILivePresenter
import com.melsario.discover.view.ILiveUgcView
import com.melsario.discover.view.ILiveView
import com.melsario.fragments.BaseFragment
import com.melsario.interfaces.listeners.LiveListener
import com.melsario.kingdom.model.LiveSession
import com.melsario.kingdom.response.LiveV3Response
import com.melsario.live.components.LiveSessionActivity
import com.melsario.live.components.LiveUgcSessionActivity
import com.melsario.player.PlayerServiceEvent
import com.melsario.player.RerunPlayerActivity

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe

/**
 * Implements LiveListener for item taps from LiveSessionAdapter, and both ILiveView and
 * ILiveUgcView so one presenter can report either kind of fetch back here.
 */
class LiveDjListWithHeaderFragment : BaseFragment(), LiveListener, ILiveView, ILiveUgcView {

    @Inject
    lateinit var iLivePresenter: ILivePresenter

    companion object {
        private const val BUNDLE_IS_MELSARIO_LIVE = "live_dj_list_with_header_fragment:is_melsario_live"

        /**
         * Both factories set the same argument key, differing only in the boolean, so the mode is
         * fixed at creation and survives recreation through the arguments bundle.
         */
        fun newMelsarioInstance(): LiveDjListWithHeaderFragment {
            return LiveDjListWithHeaderFragment().apply {
                this.arguments = Bundle().apply {
                    putBoolean(BUNDLE_IS_MELSARIO_LIVE, true)
                }
            }
        }

        fun newCreatorInstance(): LiveDjListWithHeaderFragment {
            return LiveDjListWithHeaderFragment().apply {
                this.arguments = Bundle().apply {
                    putBoolean(BUNDLE_IS_MELSARIO_LIVE, false)
                }
            }
        }
    }

    /**
     * Stays false until onViewCreated reads the arguments; the section click lambdas read it at
     * tap time rather than when they are built.
     */
    private var isMelsario = false

    private lateinit var mLayoutLiveNow: RelativeLayout
    private lateinit var mLayoutSchedule: RelativeLayout
    private lateinit var mLayoutRerun: RelativeLayout

    private lateinit var mRecyclerViewLiveNow: RecyclerView
    private lateinit var mRecyclerViewSchedule: RecyclerView
    private lateinit var mRecyclerViewRerun: RecyclerView

    private lateinit var mViewStub: ViewStub

    var mLiveNowLayoutManager: GridLayoutManager? = null
    var mScheduleLayoutManager: GridLayoutManager? = null
    var mRerunLayoutManager: GridLayoutManager? = null

    var mLiveNowAdapter: LiveSessionAdapter? = null
    var mScheduleAdapter: LiveSessionAdapter? = null
    var mRerunAdapter: LiveSessionAdapter? = null

    /**
     * Null until a fetch succeeds; initialList treats null the same as empty and hides the
     * section.
     */
    var mLiveNowList: ArrayList<LiveSession>? = null
    var mScheduleList: ArrayList<LiveSession>? = null
    var mRerunList: ArrayList<LiveSession>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view: View = inflater.inflate(R.layout.fragment_live_dj_with_header, container, false)

        // Injection must come before the presenter is touched, because reading the lateinit
        // iLivePresenter before it is assigned throws.
        UAMPApplication
            .getAppContext()
            .getDI()
            .inject(this)
        iLivePresenter.attachView(this as ILiveView, this as ILiveUgcView)

        mLayoutLiveNow = view.findViewById(R.id.layoutLiveNow)
        mLayoutSchedule = view.findViewById(R.id.layoutSchedule)
        mLayoutRerun = view.findViewById(R.id.layoutRerun)

        mRecyclerViewLiveNow = view.findViewById(R.id.recyclerViewLiveNow)
        mRecyclerViewSchedule = view.findViewById(R.id.recyclerViewSchedule)
        mRecyclerViewRerun = view.findViewById(R.id.recyclerViewRerun)

        // Setting VISIBLE on a ViewStub inflates its layout the first time; later visibility
        // changes apply to the inflated view.
        mViewStub = view.findViewById(R.id.viewNoLiveDjList)

        return view
    }

    /**
     * The mode comes from the arguments set by newMelsarioInstance or newCreatorInstance.
     * requireArguments throws if the fragment was created any other way.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A bundle without the key reads as false, which selects creator mode.
        isMelsario = requireArguments().getBoolean(BUNDLE_IS_MELSARIO_LIVE)

        if (isMelsario) {
            iLivePresenter.fetch(4, 0)
        } else {
            iLivePresenter.fetchUgc(4, 0)
        }

        // This first pass runs before any result arrives, so sections stay hidden unless lists
        // remain from an earlier view; the fetch callbacks call it again with data.
        initialList()
    }

    private fun initialList() {
        // Fresh two-column managers are built on every call, so each rebuild attaches new managers
        // to the RecyclerViews.
        mLiveNowLayoutManager = GridLayoutManager(requireContext(), 2)
        mScheduleLayoutManager = GridLayoutManager(requireContext(), 2)
        mRerunLayoutManager = GridLayoutManager(requireContext(), 2)

        // The "== true" comparison makes a null list count as empty, so the section is GONE.
        if (mLiveNowList?.isNotEmpty() == true) {
            mLayoutLiveNow.visibility = View.VISIBLE
            // The lambda reads mLiveNowList when tapped, so it sees whatever list the latest fetch
            // stored; the field is only ever set to non-null lists, so the !! holds.
            mLayoutLiveNow.setOnClickListener {

                // The third argument is the section key, matching "schedule" and "rerun" in the
                // other two sections.
                val intent: Intent? = if (isMelsario) {
                    LiveSessionListActivity.newMelsarioInstance(requireContext(), mLiveNowList!!, "live")
                } else {
                    LiveSessionListActivity.newCreatorInstance(requireContext(), mLiveNowList!!, "live")
                }

                startActivity(intent)
            }
            mLiveNowAdapter = LiveSessionAdapter(activity, mLiveNowList, this, 1)
            setAdapter(mRecyclerViewLiveNow, mLiveNowAdapter!!, mLiveNowLayoutManager!!)
        } else {
            mLayoutLiveNow.visibility = View.GONE
        }

        if (mScheduleList?.isNotEmpty() == true) {
            mLayoutSchedule.visibility = View.VISIBLE
            mLayoutSchedule.setOnClickListener {
                val intent: Intent? = if (isMelsario) {
                    LiveSessionListActivity.newMelsarioInstance(requireContext(), mScheduleList!!, "schedule")
                } else {
                    LiveSessionListActivity.newCreatorInstance(requireContext(), mScheduleList!!, "schedule")
                }
                startActivity(intent)
            }
            mScheduleAdapter = LiveSessionAdapter(activity, mScheduleList, this, 1)
            setAdapter(mRecyclerViewSchedule, mScheduleAdapter!!, mScheduleLayoutManager!!)
        } else {
            mLayoutSchedule.visibility = View.GONE
        }

        if (mRerunList?.isNotEmpty() == true) {
            mLayoutRerun.visibility = View.VISIBLE
            mLayoutRerun.setOnClickListener {
                val intent: Intent? = if (isMelsario) {
                    LiveSessionListActivity.newMelsarioInstance(requireContext(), mRerunList!!, "rerun")
                } else {
                    LiveSessionListActivity.newCreatorInstance(requireContext(), mRerunList!!, "rerun")
                }
                startActivity(intent)
            }
            mRerunAdapter = LiveSessionAdapter(activity, mRerunList, this, 1)
            setAdapter(mRecyclerViewRerun, mRerunAdapter!!, mRerunLayoutManager!!)
        } else {
            mLayoutRerun.visibility = View.GONE
        }
    }

    private fun setAdapter(recyclerView: RecyclerView, adapter: LiveSessionAdapter, layoutManager: GridLayoutManager) {
        recyclerView.layoutManager = layoutManager
        // Spacing between grid cells comes from the R.dimen.default_space dimension.
        recyclerView.addItemDecoration(ItemOffsetDecoration(requireContext(), R.dimen.default_space))
        recyclerView.adapter = adapter
        // Called after the adapter is attached so the grid draws the list it already holds.
        adapter.notifyDataSetChanged()
    }

    override fun onClicked(liveSession: LiveSession?, currentPosition: Int) {
        // The !! throws if the adapter reports a null session; rerun sessions are checked first,
        // so a rerun never reaches the live-time test.
        if (liveSession!!.isRerun) {
            // The player is prepared and told to play before the rerun screen opens.
            playRerun(currentPosition)
            startActivity(Intent(requireContext(), RerunPlayerActivity::class.java))
        } else if (LiveSessionAdapter.isLiveNow(liveSession.scheduledDate)) {
            // The room screen follows the session's own type, not the fragment mode, so a creator
            // list can still open a "melsario" room.
            val intent: Intent? = if (liveSession.type == "melsario") {
                LiveSessionActivity.startIntent(requireContext(), liveSession.roomId, false)
            } else {
                LiveUgcSessionActivity.startIntent(requireContext(), liveSession.roomId, false)
            }
            startActivity(intent)
        } else {
            // A session that is neither a rerun nor live now gets a themed dialog with fixed text;
            // the single button or a cancel gesture dismisses it.
            val alertDialogBuilder = AlertDialog.Builder(ContextThemeWrapper(activity, R.style.AlertDialog))
            alertDialogBuilder
                .setTitle("ไลฟ์นี้ยังไม่เริ่ม")
                .setMessage("เพื่อไม่ให้พลาดไลฟ์ที่จะเกิดขึ้นในอนาคตเปิดแจ้งเตือนแอปฟังใจรอไว้ได้เลย")
                .setPositiveButton("รับทราบ") { dialog, _ -> dialog.dismiss() }
                .setCancelable(true)
                .create()
                .show()
        }
    }

    /**
     * If the playlist is not ready, it is built from the rerun list; if it is then ready, whether
     * before or just now, it is replaced with the same list. Playback at currentPosition starts
     * only when the service is bound and the playlist is ready, otherwise nothing plays. For
     * example, with an unready playlist and a bound service: build, then replace if it became
     * ready, then play.
     */
    private fun playRerun(currentPosition: Int) {
        if (!mPlayer.isPlaylistReady) {
            mPlayer.buildRerun(mRerunList)
        }
        if (mPlayer.isPlaylistReady) {
            mPlayer.replaceRerun(mRerunList)
        }
        if (mPlayer.isServiceBound &&
            mPlayer.isPlaylistReady
        ) {
            mPlayer.play(currentPosition)
        }
    }

    override fun onFetchSuccess(response: LiveV3Response) {
        // A result that comes after the view is gone is dropped.
        view ?: return
        val lives: ArrayList<LiveSession> = response.data.lives
        val schedule: ArrayList<LiveSession> = response.data.schedule
        val rerun: ArrayList<LiveSession> = response.data.rerun

        // The empty-state stub shows only when all three lists are empty; one session in any list
        // hides it.
        if (lives.isEmpty() && schedule.isEmpty() && rerun.isEmpty()) {
            mViewStub.visibility = View.VISIBLE
        } else {
            mViewStub.visibility = View.GONE
        }

        // The lists are stored before initialList because it reads these fields, not the response.
        this.mLiveNowList = lives
        this.mScheduleList = schedule
        this.mRerunList = rerun

        initialList()
    }

    /**
     * The stub is shown, but sections from an earlier success are left as they are.
     */
    override fun onFetchError() {
        mViewStub.visibility = View.VISIBLE
    }

    /**
     * Same handling as onFetchSuccess, used when the fragment runs in creator mode.
     */
    override fun onFetchUgcSuccess(response: LiveV3Response) {
        view ?: return
        val lives: ArrayList<LiveSession> = response.data.lives
        val schedule: ArrayList<LiveSession> = response.data.schedule
        val rerun: ArrayList<LiveSession> = response.data.rerun

        if (lives.isEmpty() && schedule.isEmpty() && rerun.isEmpty()) {
            mViewStub.visibility = View.VISIBLE
        } else {
            mViewStub.visibility = View.GONE
        }

        this.mLiveNowList = lives
        this.mScheduleList = schedule
        this.mRerunList = rerun

        initialList()
    }

    override fun onFetchUgcError() {
        mViewStub.visibility = View.VISIBLE
    }

    /**
     * Receives PlayerServiceEvent posts through EventBus but takes no action on them.
     */
    @Subscribe
    fun onEvent(event: PlayerServiceEvent) {
    }
}
