/*
 * Shows a horizontal, snapping row of followed user profiles inside a HeaderFragment. The list
 * travels in the arguments bundle that newInstance builds. onCreateView reads it back and fills
 * the header and RecyclerView only when the list is there and non-empty, and otherwise hides the
 * container. A tap on a profile opens UserProfileActivity for it.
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
import com.melsario.adapters.UserProfileCircleAdapter
import com.melsario.fragments.HeaderFragment
import com.melsario.interfaces.listeners.UserProfileListener
import com.melsario.kingdom.model.UserProfile
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper

import org.greenrobot.eventbus.Subscribe

class PublicFollowingFragment : HeaderFragment(), UserProfileListener {

    companion object {
        private const val BUNDLE_PUBLIC_FOLLOWING = "public_playlists_fragment:creator_playlists"

        /**
         * Use this to create the fragment, because onCreateView calls requireArguments, which
         * throws when no bundle was set.
         */
        fun newInstance(userProfileList: ArrayList<UserProfile>): PublicFollowingFragment {
            val fragment = PublicFollowingFragment()
            val args = Bundle().apply {
                putParcelableArrayList(BUNDLE_PUBLIC_FOLLOWING, userProfileList)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)

        // If the key is missing, hasArguments returns false, and an empty list does too, so the
        // section is hidden rather than drawn blank.
        if (hasArguments(requireArguments())) {
            mTextTitle.textSize = 18F
            setHeader(ContextCompat.getDrawable(requireContext(), R.drawable.ic_playlist_public), getString(
                R.string.msg_following), false)
            initial()
        } else {
            setContainerVisibility(View.GONE)
        }

        return rootView
    }

    private fun hasArguments(arguments: Bundle?): Boolean {
        // Reads the list twice. The !! cannot fail here, since the first read was already checked
        // for null.
        return if(arguments?.getParcelableArrayList<UserProfile>(BUNDLE_PUBLIC_FOLLOWING) != null) {
            arguments.getParcelableArrayList<UserProfile>(BUNDLE_PUBLIC_FOLLOWING)!!.size != 0
        } else {
            false
        }
    }

    private fun initial() {
        // Not null here, because onCreateView only calls this after hasArguments found a non-empty
        // list.
        val following = requireArguments().getParcelableArrayList<UserProfile>(BUNDLE_PUBLIC_FOLLOWING)
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

        val adapter = UserProfileCircleAdapter(following, this)
        mRecyclerView.adapter = adapter
        mRecyclerView.isNestedScrollingEnabled = false
        mRecyclerView.layoutManager = layoutManager

        val itemDecoration = ItemOffsetDecoration(requireContext(), R.dimen.default_space)
        mRecyclerView.addItemDecoration(itemDecoration)

        // The snap helper installs itself as the fling listener, so it must be attached before the
        // listener is cleared below.
        GravitySnapHelper(Gravity.START).attachToRecyclerView(mRecyclerView)
        // Removes the helper's fling handling, so a fling scrolls freely, while the helper can
        // still snap the row once scrolling stops.
        mRecyclerView.onFlingListener = null
        adapter.notifyDataSetChanged()
    }

    /**
     * Expects a non-null profile from the adapter and passes both the profile and its melnevex
     * numeric id to the profile screen.
     */
    override fun onClicked(userProfile: UserProfile?, currentPosition: Int) {
        startActivity(UserProfileActivity.startIntent(requireContext()
            , userProfile!!
            , userProfile.melnevex.melnevexNumericId))
    }

    @Subscribe
    fun onEvent(status: String) {}

    override fun onHeaderClicked() {
    }
}
