/*
 * Shows a two-column grid of live sessions passed in through the launch intent, and loads more
 * pages through an injected presenter as the user scrolls. The companion builders store the list,
 * the section and a type flag in the intent extras; onCreate reads them, picks a title and builds
 * the adapter and scroll listener in initialList. New pages come back through onFetchSuccess,
 * which appends them to the list the adapter was built with. Tapping an item opens a rerun player,
 * a live room or a notice dialog, depending on its state.
 */
package com.melsario.discover.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.android.uamp.UAMPApplication
import com.melsario.EndlessRecyclerViewScrollListener
import com.melsario.ItemOffsetDecoration
import com.melsario.R
import com.melsario.activities.BaseActivity
import com.melsario.adapters.LiveSessionAdapter
import com.melsario.discover.presenter.ILivePresenter
import com.melsario.discover.view.ILiveSectionView
import com.melsario.interfaces.listeners.LiveListener
import com.melsario.kingdom.model.LiveSession
import com.melsario.live.components.LiveSessionActivity
import com.melsario.live.components.LiveUgcSessionActivity
import com.melsario.player.RerunPlayerActivity

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe

class LiveSessionListActivity : BaseActivity(), LiveListener, ILiveSectionView {

    companion object {
        private const val BUNDLE_IS_MELSARIO_LIVE = "live_session_list_activity:is_melsario_live"
        private const val BUNDLE_LIVE_SESSION_LIST = "live_session_list_activity:live_session_list"
        private const val BUNDLE_SECTION = "live_session_list_activity:section"
        /**
         * Puts the list, the section and a true type flag into the extras, so later pages are
         * fetched with "melsario".
         */
        fun newMelsarioInstance(context: Context, list: ArrayList<LiveSession>, section: String): Intent {
            val bundleArgs = Bundle()
            bundleArgs.putBoolean(BUNDLE_IS_MELSARIO_LIVE, true)
            bundleArgs.putParcelableArrayList(BUNDLE_LIVE_SESSION_LIST, list)
            bundleArgs.putString(BUNDLE_SECTION, section)
            val intent = Intent(context, LiveSessionListActivity::class.java)
            intent.putExtras(bundleArgs)
            return intent
        }

        /**
         * Same extras as newMelsarioInstance, except that BUNDLE_IS_MELSARIO_LIVE is false. That
         * flag makes later pages be fetched with "creator" instead of "melsario".
         */
        fun newCreatorInstance(
            context: Context,
            list: ArrayList<LiveSession>,
            section: String
        ): Intent {
            val bundleArgs = Bundle()
            bundleArgs.putBoolean(BUNDLE_IS_MELSARIO_LIVE, false)
            bundleArgs.putParcelableArrayList(BUNDLE_LIVE_SESSION_LIST, list)
            bundleArgs.putString(BUNDLE_SECTION, section)
            val intent = Intent(context, LiveSessionListActivity::class.java)
            intent.putExtras(bundleArgs)
            return intent
        }
    }

    private lateinit var mTextTitle: TextView
    private lateinit var mButtonBack: ImageView
    /**
     * Stays null until initialList runs; onFetchSuccess uses this to decide between building the
     * grid and appending to it.
     */
    var mAdapter: LiveSessionAdapter? = null
    /**
     * Holds the list the adapter was built with; rerun playback and appended pages both work on
     * this list.
     */
    var mList: ArrayList<LiveSession>? = null
    private lateinit var mRecyclerView: RecyclerView
    var mLayoutManager: GridLayoutManager? = null
    private lateinit var mViewStub: ViewStub

    @Inject
    lateinit var iLivePresenter: ILivePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_live_dj_list)
        // Injection has to come before attachView, because iLivePresenter is lateinit and reading
        // it earlier would throw.
        UAMPApplication.getAppContext().getDI().inject(this)

        iLivePresenter.attachView(this)

        mTextTitle = findViewById(R.id.textTitle)
        mButtonBack = findViewById(R.id.buttonBack)
        mRecyclerView = findViewById(R.id.recyclerView)

        mViewStub = findViewById(R.id.viewNoLiveDjList)

        mButtonBack.setOnClickListener { finish() }

        // hasList guards the [0] access below: with no extras, no list or an empty list, only the
        // empty-state stub is shown and no adapter is made.
        if (hasList()) {
            mViewStub.visibility = View.GONE
            val liveSessionList =
                intent.extras!!.getParcelableArrayList<LiveSession>(BUNDLE_LIVE_SESSION_LIST)
            val liveSession = liveSessionList!![0]
            // The title comes from the first item only. If item 0 is a rerun, the title is "Rerun"
            // even when later items are live.
            if (liveSession.isRerun) {
                mTextTitle.text = "Rerun"
            } else if (LiveSessionAdapter.isLiveNow(liveSession.scheduledDate)) {
                mTextTitle.text = "Live"
            } else {
                mTextTitle.text = "Schedule"
            }
            initialList(liveSessionList)
        } else {
            mViewStub.visibility = View.VISIBLE
        }
    }

    private fun initialList(list: ArrayList<LiveSession>) {
        // Reads the extras on every call, including when onFetchSuccess builds the grid, so it
        // needs the launch extras to still be present.
        val showMelsario = intent.extras!!.getBoolean(BUNDLE_IS_MELSARIO_LIVE)
        val section = intent.extras!!.getString(BUNDLE_SECTION)
        mList = list
        mAdapter = LiveSessionAdapter(this, list, this, 1)
        mLayoutManager = GridLayoutManager(this, 2)
        // The listener captures showMelsario and section once, so every later page uses the type
        // and section from the launch intent.
        mRecyclerView.addOnScrollListener(object :
            EndlessRecyclerViewScrollListener(mLayoutManager!!) {
            // Sends 10 and the number of items already loaded, so a grid holding 20 items asks for
            // the next page starting after them.
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                if (showMelsario) {
                    iLivePresenter.fetchLiveSection(10, totalItemsCount, "melsario", section)
                } else {
                    iLivePresenter.fetchLiveSection(10, totalItemsCount, "creator", section)
                }
            }
        })
        setAdapter(mAdapter!!)
    }

    /**
     * Each call adds one more ItemOffsetDecoration. It is only reached through initialList, which
     * itself runs once because mAdapter is then non-null.
     */
    private fun setAdapter(adapter: LiveSessionAdapter) {
        mRecyclerView.layoutManager = mLayoutManager
        val itemDecoration = ItemOffsetDecoration(this, R.dimen.default_space)
        mRecyclerView.addItemDecoration(itemDecoration)
        mRecyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    /**
     * Gives true only when the extras hold a non-null, non-empty session list. For example, a list
     * of size 0 gives false.
     */
    private fun hasList(): Boolean {
        if (intent.extras == null) {
            return false
        } else if (intent.extras!!.getParcelableArrayList<LiveSession>(
                BUNDLE_LIVE_SESSION_LIST
            ) == null
        ) {
            return false
        } else if (intent.extras!!.getParcelableArrayList<LiveSession>(BUNDLE_LIVE_SESSION_LIST)!!
                .isEmpty()
        ) {
            return false
        }
        return true
    }

    override fun onClicked(liveSession: LiveSession?, currentPosition: Int) {
        // The !! throws if the adapter reports a click with a null session. For reruns, the
        // playlist is prepared before the player screen opens.
        if (liveSession!!.isRerun) {
            playRerun(currentPosition)
            startActivity(Intent(this, RerunPlayerActivity::class.java))
        } else if (LiveSessionAdapter.isLiveNow(liveSession.scheduledDate)) {
            // Only the exact type "melsario" opens LiveSessionActivity. Every other type, including
            // null, opens LiveUgcSessionActivity.
            if (liveSession.type == "melsario") {
                startActivity(LiveSessionActivity.startIntent(this, liveSession.roomId, false))
            } else {
                startActivity(LiveUgcSessionActivity.startIntent(this, liveSession.roomId, false))
            }
        } else {
            // A session that is neither a rerun nor live now is treated as upcoming. The user gets
            // only a cancelable dialog with a dismiss button, and nothing opens.
            AlertDialog.Builder(ContextThemeWrapper(this, R.style.AlertDialog))
                .setTitle("ไลฟ์นี้ยังไม่เริ่ม")
                .setMessage("เพื่อไม่ให้พลาดไลฟ์ที่จะเกิดขึ้นในอนาคตเปิดแจ้งเตือนแอปฟังใจรอไว้ได้เลย")
                .setPositiveButton("รับทราบ") { dialog, which ->
                    dialog.dismiss()
                }
                .setCancelable(true)
                .create()
                .show()
        }
    }

    private fun playRerun(currentPosition: Int) {
        // A playlist that is not ready is built first. The second check then also runs
        // replaceRerun on the playlist that was just built, so the current mList is always passed
        // in when a playlist is ready.
        if (!mPlayer.isPlaylistReady) {
            mPlayer.buildRerun(mList)
        }
        if (mPlayer.isPlaylistReady) {
            mPlayer.replaceRerun(mList)
        }
        // Playback starts only when the service is bound and the playlist is ready. Otherwise
        // nothing plays, but onClicked still opens RerunPlayerActivity.
        if (mPlayer.isServiceBound) {
            if (mPlayer.isPlaylistReady) {
                mPlayer.play(currentPosition)
            }
        }
    }

    // Shows the player controls once playback has been loaded, started or paused
    @Subscribe
    fun onEvent(status: String?) {
        // Any other status, including null, leaves the controls as they are; nothing here ever
        // hides them.
        when (status) {
            "PlaybackStatus_LOADED" -> {
                val frameLayout = findViewById<FrameLayout>(R.id.controlsContainer)
                frameLayout.visibility = View.VISIBLE
            }
            "PlaybackStatus_PLAYING" -> {
                val frameLayout = findViewById<FrameLayout>(R.id.controlsContainer)
                frameLayout.visibility = View.VISIBLE
            }
            "PlaybackStatus_PAUSED" -> {
                val frameLayout = findViewById<FrameLayout>(R.id.controlsContainer)
                frameLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * If the grid was never built, the first fetched page builds it. A null page throws on the !!
     * in either branch.
     */
    override fun onFetchSuccess(liveSessionList: ArrayList<LiveSession>?) {
        if (mAdapter == null) {
            initialList(liveSessionList!!)
        } else {
            // The size is read before appending, so the insert starts at the old end. For example,
            // 20 items plus a page of 10 gives notifyItemRangeInserted(20, 10).
            val curSize = mAdapter!!.itemCount
            mList!!.addAll(liveSessionList!!)
            mAdapter!!.notifyItemRangeInserted(curSize, liveSessionList.size)
        }
    }

    /**
     * Errors are ignored: the list keeps what it had, and no message is shown.
     */
    override fun onFetchError() {}
}
