/*
 * Shows a full-screen dialog of a live session's songs in a pager of child fragments that cannot
 * be swiped. newInstance puts the live session and co-host flag into the arguments and keeps the
 * session object in a field. onCreateView reads those arguments. A co-host gets a queue page and
 * then a history page; anyone else gets only the history page, with the tab strip hidden. Tabs and
 * pager stay in step both ways, and the history page calls back through onClickAddSongs to jump to
 * the first tab.
 */
package com.melsario.live.components

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.melsario.NoSwipePager
import com.melsario.R
import com.melsario.adapters.ViewPagerAdapter
import com.melsario.kingdom.model.LiveSession
import com.google.android.material.tabs.TabLayout
import com.opentok.android.Session

/**
 * Acts as the history fragment's listener, so that fragment can ask the dialog to change pages.
 */
class QueueSongDialog : DialogFragment(), HistoryQueueSongFragment.HistoryQueueListener {

    companion object {
        private const val BUNDLE_LIVE_SESSION = "queue_song_dialog:live_session"
        private const val BUNDLE_IS_CO_HOST = "queue_song_dialog:is_co_host"

        /**
         * The session goes straight into a field, not the bundle; only the live session is
         * parcelled here.
         */
        fun newInstance(liveSession: LiveSession, session: Session?, isCoHost: Boolean): QueueSongDialog {
            val bundle = Bundle()
            bundle.putParcelable(BUNDLE_LIVE_SESSION, liveSession)
            bundle.putBoolean(BUNDLE_IS_CO_HOST, isCoHost)
            val queueSongDialog = QueueSongDialog()
            queueSongDialog.mSession = session
            queueSongDialog.arguments = bundle
            return queueSongDialog
        }
    }

    private lateinit var mTabLayout: TabLayout
    private lateinit var mViewPager: NoSwipePager
    private lateinit var mButtonClose: ImageView
    private var mSession: Session? = null
    private lateinit var mTitle: TextView

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.fragment_dialog_queue_song, container)
        mTitle = view.findViewById(R.id.textTitle)
        mViewPager = view.findViewById(R.id.viewPager)
        mTabLayout = view.findViewById(R.id.tabLayout)
        mButtonClose = view.findViewById(R.id.imageClose)
        // Without arguments or a parcelled live session, the pager stays empty and only the close
        // button is wired.
        if (hasLiveSession()) {
            //queue song fragment
            val liveSession: LiveSession? = requireArguments().getParcelable(BUNDLE_LIVE_SESSION)
            val isCoHost = requireArguments().getBoolean(BUNDLE_IS_CO_HOST)
            val childFragmentManager: FragmentManager = childFragmentManager
            val adapter = ViewPagerAdapter(childFragmentManager)
            // Page order follows the setFragment calls. For a co-host, the queue is page 0 and
            // history is page 1; otherwise history alone is page 0.
            when (isCoHost) {
                true -> {
                    mTitle.text = getString(R.string.title_play_queue)
                    adapter.setFragment(QueueSongFragment.newInstance(liveSession!!, mSession))
                }
                false -> {
                    mTitle.text = getString(R.string.title_recent)
                    mTabLayout.visibility = View.GONE
                }
            }
            // The non-null assertion holds because hasLiveSession already found the parcelable.
            adapter.setFragment(HistoryQueueSongFragment.newInstance(liveSession = liveSession!!, listener = this, isCoHost = isCoHost))
            // With swiping off, pages change only through tab selection.
            mViewPager.setPagingEnabled(false)
            mViewPager.adapter = adapter
            // Pager changes move the tab indicator, and the listener below moves the pager on tab
            // taps.
            mViewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(mTabLayout))

            mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    mViewPager.currentItem = tab.position
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }

            })
        }
        mButtonClose.setOnClickListener { dialog?.dismiss() }
        return view
    }

    private fun hasLiveSession(): Boolean {
        // Checking arguments first means a dialog with no bundle returns false instead of
        // throwing.
        return arguments != null && requireArguments().getParcelable<LiveSession>(BUNDLE_LIVE_SESSION) != null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawableResource(R.color.gray_900)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setStyle(STYLE_NORMAL, android.R.style.Theme)
        // Back presses and outside taps no longer dismiss the dialog, leaving the close button as
        // the exit.
        dialog?.setCancelable(false)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onClickAddSongs() {
        // Selecting tab 0 fires onTabSelected, which moves the pager to page 0, the queue page for
        // a co-host. If there is no tab at index 0, nothing happens.
        mTabLayout.getTabAt(0)?.select()
    }

}
