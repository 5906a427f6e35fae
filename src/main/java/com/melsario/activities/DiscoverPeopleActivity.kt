/*
 * Lists suggested people to follow and marks those the user already follows. Loading is a two-step
 * chain. onCreate asks the profile presenter for the following list, and only that success
 * callback stores the list and asks the auth presenter for suggestions, so the follow flags can be
 * computed from it. Suggestions fill the RecyclerView through FriendAdapter. An empty result or a
 * failure shows the empty-state stub instead, with an invite button that shares a link.
 */
package com.melsario.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.android.uamp.UAMPApplication
import com.melsario.PreferenceManager
import com.melsario.R
import com.melsario.Utility
import com.melsario.adapters.FriendAdapter
import com.melsario.auth.presenter.IAuthPresenter
import com.melsario.auth.view.ISuggestFriendView
import com.melsario.follow.view.IFollowingView
import com.melsario.kingdom.model.Following
import com.melsario.kingdom.model.UserProfile
import com.melsario.profile.presenter.IUserProfilePresenter

import java.util.ArrayList

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe

class DiscoverPeopleActivity : BaseActivity(), IFollowingView, ISuggestFriendView {

    @Inject
    lateinit var iPresenter: IAuthPresenter
    @Inject
    lateinit var iUserProfilePresenter: IUserProfilePresenter
    lateinit var preferenceManager: PreferenceManager
    lateinit var mViewStub: ViewStub
    /**
     * Starts empty and is replaced by the list from onGetFollowingSuccess. While it is empty,
     * suggestions keep whatever isFollowing value they arrived with.
     */
    var mFollowingList =  ArrayList<Following>()

    companion object {
        fun startIntent(context: Context): Intent {
            return Intent(context, DiscoverPeopleActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_discover_people)
        mViewStub = findViewById(R.id.view_empty)
        preferenceManager = PreferenceManager(this)
        // Injection must run before attachView, because both presenters are lateinit and are set
        // only here. preferenceManager is created earlier because getFollowing reads its tokens.
        UAMPApplication.getAppContext().getDI().inject(this)
        iUserProfilePresenter.attachView((this as IFollowingView))
        iPresenter.attachView((this as ISuggestFriendView))
        iUserProfilePresenter.getFollowing(preferenceManager.accessToken, preferenceManager.refreshToken)
        findViewById<ImageView>(R.id.buttonBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun onGetFollowingSuccess(followingList: ArrayList<Following>?) {
        if (followingList != null) {
            mFollowingList = followingList
        }
        iPresenter.getSuggestFriends(preferenceManager.accessToken, preferenceManager.refreshToken)
    }

    /**
     * Nothing is done here, so on this path getSuggestFriends is not called and the screen shows
     * neither the list nor the empty state.
     */
    override fun onGetFollowingFail() {

    }

    override fun onGetSuggestFriendSuccess(userProfiles: java.util.ArrayList<UserProfile>?) {
        if (userProfiles != null && userProfiles.size > 0) {
            mViewStub.visibility = View.GONE
            if (mFollowingList.size > 0){
                // Matches each suggestion's melnevexNumericId against followingId with a linear
                // search. For example, following ids 5 and 9 give isFollowing true for a profile
                // with id 9 and false for one with id 7. A profile with a null id is left
                // unchanged.
                for (userProfile in userProfiles) {
                    if (userProfile.melnevex.melnevexNumericId != null) {
                        val findFollowing = mFollowingList.firstOrNull { it.followingId == userProfile.melnevex.melnevexNumericId }
                        userProfile.isFollowing = findFollowing != null
                    }
                }
            }
            val adapter = FriendAdapter(this, userProfiles)
            findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
            adapter.notifyDataSetChanged()
        } else {
            inflateViewStub()
        }
    }

    override fun onGetSuggestFriendFail() {
        inflateViewStub()
    }

    private fun inflateViewStub() {
        findViewById<TextView>(R.id.textDescription).visibility = View.GONE
        // The inflate listener must be set before the stub is made visible, because setting it to
        // VISIBLE is what inflates it and fires the listener. A later call only shows the already
        // inflated view and does not wire the button again.
        mViewStub!!.setOnInflateListener { stub, inflated ->
            inflated.findViewById<Button>(R.id.buttonInvite).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        Utility.shareIntent(this@DiscoverPeopleActivity, "", "https://www.musicapp.example/live")
                    }
                }
            )
        }
        mViewStub!!.visibility = View.VISIBLE
    }

    @Subscribe
    fun onEvent(status: String) {
    }

}
