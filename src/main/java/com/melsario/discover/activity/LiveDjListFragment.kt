/*
 * Shows live sessions from the fragment arguments in a two-column grid and loads more pages as the
 * user scrolls. onCreateView injects the presenter and attaches this fragment to it as both the
 * regular and UGC view. onViewCreated then shows either the empty stub or the grid. The scroll
 * listener uses the flag set by the factory methods to decide which presenter fetch to call.
 * Results come back through onFetchSuccess or onFetchUgcSuccess, which append to mList and tell
 * the adapter. Tapping a session either opens its room or shows a not-started dialog.
 */
package com.melsario.discover.activity

import android.app.AlertDialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.android.uamp.UAMPApplication
import com.melsario.EndlessRecyclerViewScrollListener
import com.melsario.ItemOffsetDecoration
import com.melsario.R
import com.melsario.adapters.LiveSessionAdapter
import com.melsario.discover.presenter.ILivePresenter
import com.melsario.discover.view.ILiveUgcView
import com.melsario.discover.view.ILiveView
import com.melsario.fragments.BaseFragment
import com.melsario.interfaces.listeners.LiveListener
import com.melsario.kingdom.model.LiveSession
import com.melsario.live.components.LiveSessionActivity
import com.melsario.live.components.LiveUgcSessionActivity
import com.melsario.player.PlayerServiceEvent

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe

class LiveDjListFragment : BaseFragment(), LiveListener, ILiveView, ILiveUgcView {

    @Inject
    lateinit var iLivePresenter: ILivePresenter

    /**
     * Placeholder layout that is made visible when the arguments hold no sessions.
     */
    private lateinit var mViewStub: ViewStub
    private lateinit var mRecyclerView: RecyclerView
    var mLayoutManager: GridLayoutManager? = null
    /**
     * Fetched pages are appended here, and the adapter is then told about the inserted range.
     */
    var mList: ArrayList<LiveSession>? = null
    var mAdapter: LiveSessionAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View? = inflater.inflate(R.layout.fragment_live_dj_list, container, false)

        // Injection must run before attachView, because reading the lateinit presenter earlier
        // would throw.
        UAMPApplication.getAppContext().getDI().inject(this)

        iLivePresenter.attachView(this, this)

        mRecyclerView = view!!.findViewById(R.id.recyclerView)
        mViewStub = view.findViewById(R.id.viewNoLiveDjList)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a non-empty argument list, mAdapter stays null until the first successful fetch
        // builds it.
        if (hasList()) {
            mViewStub.visibility = View.GONE
            initialList(requireArguments().getParcelableArrayList(BUNDLE_LIVE_SESSION_LIST)!!)
        } else {
            mViewStub.visibility = View.VISIBLE
        }
    }

    private fun initialList(liveSessionList: ArrayList<LiveSession>) {
        // Set only by the factory methods: true from newMelsarioInstance, false from
        // newCreatorInstance.
        val isMelsario = requireArguments().getBoolean(BUNDLE_IS_MELSARIO_LIVE)
        mList = liveSessionList
        mAdapter = LiveSessionAdapter(activity, liveSessionList, this, 1)
        mLayoutManager = GridLayoutManager(requireContext(), 2)
        // The page number is ignored and the current item count is passed instead; with 20 items
        // shown, the call is fetch(10, 20) or fetchUgc(10, 20).
        mRecyclerView.addOnScrollListener(object : EndlessRecyclerViewScrollListener(mLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                if (isMelsario) {
                    iLivePresenter.fetch(10, totalItemsCount)
                } else {
                    iLivePresenter.fetchUgc(10, totalItemsCount)
                }
            }
        })
        setAdapter(mAdapter!!)
    }

    private fun setAdapter(adapter: LiveSessionAdapter) {
        with(mRecyclerView) {
            // Each call adds another ItemOffsetDecoration, so this only runs from initialList,
            // which runs once while mAdapter is null.
            layoutManager = mLayoutManager
            val itemDecoration = ItemOffsetDecoration(requireContext(), R.dimen.default_space)
            addItemDecoration(itemDecoration)
            this.adapter = adapter
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Returns false if the arguments are null, the list key is missing, or the list is empty.
     */
    private fun hasList(): Boolean {
        return (arguments != null
                && requireArguments().getParcelableArrayList<LiveSession>(BUNDLE_LIVE_SESSION_LIST) != null
                && requireArguments().getParcelableArrayList<LiveSession>(BUNDLE_LIVE_SESSION_LIST)!!
            .isNotEmpty())
    }

    override fun onClicked(liveSession: LiveSession?, currentPosition: Int) {
        // isLiveNow decides from scheduledDate whether the room can be entered yet; a null
        // liveSession throws here.
        val boolean = LiveSessionAdapter.isLiveNow(liveSession!!.scheduledDate)
        if (boolean) {
            // isMelsario selects which activity opens the room.
            val intent =
                if (liveSession.isMelsario) LiveSessionActivity.startIntent(
                    requireContext(),
                    liveSession.roomId,
                    false
                )
                else LiveUgcSessionActivity.startIntent(requireContext(), liveSession.roomId, false)
            startActivity(intent)
        } else {
            // Sessions that have not started yet only get a dismissible informational dialog.
            AlertDialog.Builder(ContextThemeWrapper(activity, R.style.AlertDialog))
                .setTitle("ไลฟ์นี้ยังไม่เริ่ม")
                .setMessage("เพื่อไม่ให้พลาดไลฟ์ที่จะเกิดขึ้นในอนาคตเปิดแจ้งเตือนแอปฟังใจรอไว้ได้เลย")
                .setPositiveButton("รับทราบ") { dialog, _ -> dialog.dismiss() }
                .setCancelable(true)
                .create()
                .show()
        }
    }

    override fun onFetchSuccess(liveSessionList: ArrayList<LiveSession>?) {
        // If no list came from the arguments, the first fetched page builds the grid; later pages
        // fall through to the append branch.
        if (mAdapter == null) initialList(liveSessionList!!)
        else {
            // The count is read before addAll so the insertion starts at the old end; with 20
            // items and 10 new ones, this calls notifyItemRangeInserted(20, 10).
            val itemCount = mAdapter!!.itemCount
            mList!!.addAll(liveSessionList!!)
            mAdapter!!.notifyItemRangeInserted(itemCount, liveSessionList.size)
        }
    }

    override fun onFetchError() {
    }

    override fun onFetchUgcSuccess(liveSessionList: ArrayList<LiveSession>?) {
        // Same flow as onFetchSuccess, for the UGC fetch path.
        if (mAdapter == null) initialList(liveSessionList!!)
        else {
            val itemCount = mAdapter!!.itemCount
            mList!!.addAll(liveSessionList!!)
            mAdapter!!.notifyItemRangeInserted(itemCount, liveSessionList.size)
        }

    }

    override fun onFetchUgcError() {
    }

    /**
     * The subscription receives PlayerServiceEvent and deliberately does nothing with it.
     */
    @Subscribe
    fun onEvent(ignored: PlayerServiceEvent) {
    }

    companion object {
        /**
         * Both keys are written only by the two factory methods below.
         */
        private const val BUNDLE_LIVE_SESSION_LIST = "live_dj_list_fragment:live_session_list"
        private const val BUNDLE_IS_MELSARIO_LIVE = "live_dj_list_fragment:is_melsario_live"

        /**
         * Returns a new instance of [LiveDjListFragment].
         */
        fun newMelsarioInstance(list: ArrayList<LiveSession>): LiveDjListFragment {
            // The list goes into the arguments so onViewCreated can read it back through
            // requireArguments().
            val args = Bundle()
            args.putParcelableArrayList(BUNDLE_LIVE_SESSION_LIST, list)
            args.putBoolean(
                BUNDLE_IS_MELSARIO_LIVE,
                true
            )
            val fragment = LiveDjListFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Returns a new instance of [LiveDjListFragment].
         */
        fun newCreatorInstance(list: ArrayList<LiveSession>): LiveDjListFragment {
            // Same as newMelsarioInstance except the flag is false, so scrolling calls fetchUgc
            // instead of fetch.
            val args = Bundle()
            args.putParcelableArrayList(BUNDLE_LIVE_SESSION_LIST, list)
            args.putBoolean(
                BUNDLE_IS_MELSARIO_LIVE,
                false
            )
            val fragment = LiveDjListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
