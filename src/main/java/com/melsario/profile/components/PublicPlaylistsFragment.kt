/*
 * Shows a creator's public playlists as a horizontal strip that snaps to its start edge, below a
 * header inherited from HeaderFragment. If no playlists were passed, it hides the whole container
 * instead. newInstance stores the playlist list and a user id in the fragment arguments.
 * onCreateView reads the list to choose between building the strip and hiding it, and a header
 * click later reads the id to open the full list screen. Tapping a playlist opens that playlist's
 * own screen.
 */
package com.melsario.profile.components

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.melsario.ItemOffsetDecoration
import com.melsario.R
import com.melsario.adapters.PlaylistSquareAdapter
import com.melsario.fragments.HeaderFragment
import com.melsario.interfaces.listeners.CreatorPlaylistListener
import com.melsario.kingdom.model.CreatorPlaylist
import com.melsario.playlist.components.CreatorPlaylistActivity
import com.melsario.playlist.components.PublicPlaylistsActivity
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper

import org.greenrobot.eventbus.Subscribe

class PublicPlaylistsFragment : HeaderFragment(), CreatorPlaylistListener {

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val rootView = super.onCreateView(inflater, container, savedInstanceState)

        // Only a non-empty list builds the header and the strip; a null or empty list hides the
        // container and initial() is skipped.
        if (hasArguments(requireArguments())) {
            mTextTitle.textSize = 18f
            setHeader(ContextCompat.getDrawable(requireContext(), R.drawable.ic_playlist_public), getString(R.string.title_public_playlists), true)

            initial()
        } else setContainerVisibility(View.GONE)

        return rootView
    }

    /**
     * True only when the list key holds a list with at least one item; the list is read from the
     * bundle twice, once for the null check and once for the size.
     */
    private fun hasArguments(bundle: Bundle?): Boolean {
        return bundle?.getParcelableArrayList<CreatorPlaylist>(BUNDLE_CREATOR_PLAYLISTS) != null && bundle.getParcelableArrayList<CreatorPlaylist>(BUNDLE_CREATOR_PLAYLISTS)!!.isNotEmpty()
    }

    private fun initial() {
        val moviesList = requireArguments().getParcelableArrayList<CreatorPlaylist>(BUNDLE_CREATOR_PLAYLISTS)
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        val mAdapter = PlaylistSquareAdapter(moviesList, this, 0)

        val decoration = ItemOffsetDecoration(requireContext(), R.dimen.default_space)

        mRecyclerView.adapter = mAdapter
        // Keeps the horizontal strip out of nested scrolling with any scrolling parent that hosts
        // this fragment.
        mRecyclerView.isNestedScrollingEnabled = false
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.addItemDecoration(decoration)

        GravitySnapHelper(Gravity.START).attachToRecyclerView(mRecyclerView)
        // The snap helper installs itself as the fling listener when attached, and this removes
        // it; flings then scroll freely, and snapping happens only once scrolling settles.
        mRecyclerView.onFlingListener = null

        mAdapter.notifyDataSetChanged()
    }

    override fun onHeaderClicked() {
        // Passes the uid stored by newInstance; getString returns null if that key is absent.
        startActivity(PublicPlaylistsActivity.getStartIntent(requireContext(), requireArguments().getString(BUNDLE_UID)))
    }

    override fun onAddPlaylist() {
    }

    override fun onClicked(playlist: CreatorPlaylist, currentPosition: Int) {
        // Opens the tapped playlist; currentPosition is not used.
        startActivity(CreatorPlaylistActivity.getStartIntent(requireContext(), playlist, false))
    }

    @Subscribe
    fun onEvent(status: String) {
    }

    companion object {

        private const val BUNDLE_CREATOR_PLAYLISTS = "public_playlists_fragment:creator_playlists"
        private const val BUNDLE_UID = "public_playlists_fragment:uid"

        /**
         * A null list is stored as it is and later hides the container in onCreateView, the same
         * as an empty list.
         */
        fun newInstance(creatorPlaylistLists: ArrayList<CreatorPlaylist>?,
                        uid: String): PublicPlaylistsFragment {
            val fragment = PublicPlaylistsFragment()
            val args = Bundle()
            args.putParcelableArrayList(BUNDLE_CREATOR_PLAYLISTS, creatorPlaylistLists)
            args.putString(BUNDLE_UID, uid)
            fragment.arguments = args
            return fragment
        }
    }
}
