/*
 * Shows one list of user profiles, either the accounts followed or the accounts following, chosen
 * by arguments that newInstance packs into a Bundle. onCreateView inflates the layout, injects the
 * presenter, attaches this fragment as both callback views and requests the list with the stored
 * access and refresh tokens, with or without a numeric id. The presenter answers through the
 * success or fail callbacks, which either fill the RecyclerView with a FollowListAdapter or show
 * the empty-state ViewStub. Tapping a row opens UserProfileActivity for that profile.
 */
package com.melsario.follow.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.android.uamp.UAMPApplication
import com.melsario.PreferenceManager
import com.melsario.R
import com.melsario.adapters.FollowListAdapter
import com.melsario.follow.view.IFollowersView
import com.melsario.follow.view.IFollowingView
import com.melsario.fragments.BaseFragment
import com.melsario.kingdom.model.Follower
import com.melsario.kingdom.model.Following
import com.melsario.kingdom.model.UserProfile
import com.melsario.player.PlayerServiceEvent
import com.melsario.profile.components.UserProfileActivity
import com.melsario.profile.presenter.IUserProfilePresenter

import java.util.ArrayList

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe

class FollowListFragment : BaseFragment(), IFollowingView, IFollowersView,
        FollowListAdapter.FollowListListener {

    @Inject
    lateinit var iUserProfilePresenter: IUserProfilePresenter

    lateinit var preferenceManager: PreferenceManager
    /**
     * Assigned in onCreateView; the presenter callbacks use it, so they rely on onCreateView
     * having run first.
     */
    lateinit var mViewStub: ViewStub

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_follow_list, container, false)

        mViewStub = root.findViewById(R.id.viewEmpty) as ViewStub

        preferenceManager = PreferenceManager(requireContext())

        // Injection has to come before attachView, because reading the lateinit presenter before
        // it is set throws UninitializedPropertyAccessException.
        UAMPApplication.getAppContext().getDI().inject(this)
        iUserProfilePresenter.attachView(this as IFollowingView, this as IFollowersView)

        val isFollowing = requireArguments().getBoolean(BUNDLE_IS_FOLLOWING)
        val melnevexNumericId = requireArguments().getString(BUNDLE_MELNEVEX_NUMERIC_ID)

        // The flag and the id choose one of four requests: for example, true with id "42" calls
        // getFollowingByUid, while false with a null id calls getFollowers with the tokens alone.
        if (isFollowing) {
            if (melnevexNumericId != null) {
                iUserProfilePresenter.getFollowingByUid(preferenceManager.getAccessToken(),
                        preferenceManager.getRefreshToken(), melnevexNumericId)
            } else {
                iUserProfilePresenter.getFollowing(preferenceManager.getAccessToken(),
                        preferenceManager.getRefreshToken())
            }
        } else {
            if (melnevexNumericId != null) {
                iUserProfilePresenter.getFollowersByUid(preferenceManager.getAccessToken(),
                        preferenceManager.getRefreshToken(), melnevexNumericId)
            } else {
                iUserProfilePresenter.getFollowers(preferenceManager.getAccessToken(),
                        preferenceManager.getRefreshToken())
            }
        }

        return root
    }

    @Subscribe
    fun onEvent(event: PlayerServiceEvent) {

    }

    override fun onGetFollowingSuccess(followingList: ArrayList<Following>?) {
        // With no view, the result is dropped rather than bound to a layout that is gone.
        val root = view ?: return
        if (followingList != null && followingList.isNotEmpty()) {
            val list = ArrayList<UserProfile>()
            followingList.forEach {
                val userProfile = it.followingData
                // Every entry in this list is a followed account, so its profile is flagged as
                // followed before reaching the adapter; follower profiles are passed on with
                // whatever flag they already carry.
                userProfile.following = true
                list.add(it.followingData)
            }

            val adapter = FollowListAdapter(requireActivity(), list, this)
            // This requires the callback to arrive after onCreateView has returned its root;
            // before that, or after the view is destroyed, view is null and the result is dropped.
            val recyclerView = root.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            recyclerView.adapter = adapter
            adapter.notifyDataSetChanged()

        } else {
            // A null list and an empty list both end here and show the same empty state as a
            // failed request.
            val msg = getString(R.string.msg_following)
            val error = getString(R.string.error_following)
            inflateViewStub(msg, error)
        }
    }

    override fun onGetFollowingFail() {
        view ?: return
        val msg = getString(R.string.msg_following)
        val error = getString(R.string.error_following)
        inflateViewStub(msg, error)
    }

    override fun onGetFollowersSuccess(followerList: ArrayList<Follower>?) {
        // Same view guard as the following callback.
        val root = view ?: return
        if (followerList != null && followerList.isNotEmpty()) {
            val list = ArrayList<UserProfile>()
            followerList.forEach {
                list.add(it.followerData)
            }

            val adapter = FollowListAdapter(requireActivity(), list, this)
            val recyclerView = root.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            recyclerView.adapter = adapter
            adapter.notifyDataSetChanged()

        } else {
            // Null or empty follower lists show the follower empty state, as onGetFollowersFail
            // does.
            val msg = getString(R.string.msg_followers)
            val error = getString(R.string.error_followers)
            inflateViewStub(msg, error)
        }
    }

    override fun onGetFollowersFail() {
        view ?: return
        val msg = getString(R.string.msg_followers)
        val error = getString(R.string.error_followers)
        inflateViewStub(msg, error)
    }

    /**
     * The first argument goes to textError and the second to textSubError. A ViewStub inflates
     * only once, so the listener fills the texts on the first call; later calls only make the
     * inflated view visible again and leave the texts from that first call.
     */
    private fun inflateViewStub(error: String, subError: String) {
        mViewStub.setOnInflateListener { _, inflated ->

            val textError = inflated.findViewById<TextView>(R.id.textError)
            val textSubError = inflated.findViewById<TextView>(R.id.textSubError)
            textError.text = error
            textSubError.text = subError
        }
        mViewStub.visibility = View.VISIBLE
    }

    companion object {
        private const val BUNDLE_IS_FOLLOWING = "follow_list_fragment:is_following"
        private const val BUNDLE_MELNEVEX_NUMERIC_ID = "follow_list_fragment:melnevex_numeric_id"

        /**
         * A null id is stored as a null string, so onCreateView reads back null and picks the
         * request without an id.
         */
        fun newInstance(isFollowing: Boolean, melnevexNumericId: String?): FollowListFragment {
            val bundle = Bundle()
            bundle.putBoolean(BUNDLE_IS_FOLLOWING, isFollowing)
            bundle.putString(BUNDLE_MELNEVEX_NUMERIC_ID, melnevexNumericId)
            val fragment = FollowListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The profile and its numeric id are passed separately to the activity's intent builder.
     */
    override fun onClickFollowList(userProfile: UserProfile) {
        startActivity(UserProfileActivity.startIntent(requireContext(), userProfile,
                userProfile.melnevex.melnevexNumericId))
    }
}
