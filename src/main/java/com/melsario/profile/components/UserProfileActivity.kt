/*
 * Shows another user's public profile and fills it through a chain of presenter callbacks: the
 * public profile, then the viewer's following list, then the creator's public playlists, then that
 * profile's public following list. Each success callback starts the next request, so a failure at
 * any step leaves every later section unloaded. mUserProfile is set by the first callback and read
 * by all later ones, including the follow button handler. viewFragment records each fragment
 * placed into a container, so the empty message appears only when no list section was shown.
 */
package com.melsario.profile.components

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.example.android.uamp.UAMPApplication
import com.melsario.ImageLoaderManager
import com.melsario.PreferenceManager
import com.melsario.R
import com.melsario.Utility
import com.melsario.activities.BaseActivity
import com.melsario.activities.FollowListActivity
import com.melsario.follow.view.IFollowingView
import com.melsario.follow.view.IPublicFollowing
import com.melsario.interfaces.listeners.CreatorPlaylistListener
import com.melsario.interfaces.listeners.FollowListener
import com.melsario.kingdom.model.CreatorPlaylist
import com.melsario.kingdom.model.Following
import com.melsario.kingdom.model.UserProfile
import com.melsario.playlist.components.CreatorPlaylistActivity
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter
import com.melsario.playlist.view.ICreatorPlaylistListView
import com.melsario.profile.presenter.IUserProfilePresenter
import com.melsario.profile.view.IPublicProfile
import com.google.android.material.appbar.AppBarLayout
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe

class UserProfileActivity : BaseActivity(), IPublicProfile, IFollowingView, FollowListener, ICreatorPlaylistListView,
    CreatorPlaylistListener, IPublicFollowing {

    companion object {
        const val BUNDLE_USER_PROFILE = "user_profile:user_profile"
        const val BUNDLE_UID = "user_profile:uid"

        /**
         * Packs both values that onCreate force-unwraps, so an intent built any other way without
         * them crashes on launch.
         */
        fun startIntent(context: Context, userProfile: UserProfile, uid: String): Intent {
            return Intent(context, UserProfileActivity::class.java).apply {
                val bundle = Bundle().apply {
                    putParcelable(BUNDLE_USER_PROFILE, userProfile)
                    putString(BUNDLE_UID, uid)
                }
                putExtras(bundle)
            }
        }
    }

    @Inject
    lateinit var iUserProfilePresenter: IUserProfilePresenter

    @Inject
    lateinit var iPlaylistPresenter: ICreatorPlaylistPresenter

    private lateinit var mPreferenceManager: PreferenceManager

    private var mUserProfile: UserProfile? = null
    /**
     * Keyed by container view id. It is nullable but assigned in onCreate before any request
     * starts, which the later !! uses depend on.
     */
    var viewFragment: HashMap<Int, Fragment>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_profile)
        mPreferenceManager = PreferenceManager(this)
        // Must run before attachView because both presenters are lateinit; touching them before
        // injection throws UninitializedPropertyAccessException.
        UAMPApplication.getAppContext().getDI().inject(this)
        // The same activity is passed for each view role the profile presenter reports to.
        iUserProfilePresenter.attachView(
            this, this,
            this, this
        )
        iPlaylistPresenter.attachView(this)

        findViewById<ImageView>(R.id.buttonBack)
            .setOnClickListener { finish() }

        val userProfile: UserProfile = intent.extras!!.getParcelable(BUNDLE_USER_PROFILE)!!
        val uid: String = intent.extras!!.getString(BUNDLE_UID)!!
        // Created before initialData so the map exists by the time any callback calls setFragment
        // or checks isEmpty.
        viewFragment = HashMap()
        initialData(userProfile, uid)
    }

    private fun initialData(userProfile: UserProfile, uid: String) {
        // The toolbar shows the name only while the app bar is fully collapsed
        findViewById<AppBarLayout>(R.id.app_bar)
            .addOnOffsetChangedListener { appBarLayout, offset ->
                when {
                    // An offset of 0 means the bar is fully expanded. Collapsed means offset
                    // equals minus totalScrollRange: with a range of 300, an offset of -300 shows
                    // the name, while -150 clears it.
                    offset == 0 -> findViewById<TextView>(R.id.textToolbar)
                        .text = ""
                    offset + appBarLayout.totalScrollRange == 0 -> findViewById<TextView>(R.id.textToolbar)
                        .text = userProfile.name
                    else -> findViewById<TextView>(R.id.textToolbar)
                        .text = ""
                }
            }

        findViewById<TextView>(R.id.textTitle)
            .text = userProfile.name
        // The description is made visible only for a non-empty bio; otherwise it keeps whatever
        // visibility the layout gives it.
        if (userProfile.bio != null && userProfile.bio != "") {
            findViewById<TextView>(R.id.textDescription).visibility = View.VISIBLE
            findViewById<TextView>(R.id.textDescription)
                .text = userProfile.bio
        }
        findViewById<TextView>(R.id.text_title)
            .textSize = 18F
        val accessToken = mPreferenceManager.accessToken
        // First request of the chain; everything else on the screen waits on its callback.
        iUserProfilePresenter.getPublicProfile(uid, accessToken, mPreferenceManager.refreshToken)
    }

    /**
     * True only for a non-empty numeric id that differs from the id stored in preferences, so a
     * profile matching that stored id gets no follow button.
     */
    private fun canFollow(userProfile: UserProfile?): Boolean {
        return userProfile?.melnevex?.melnevexNumericId != null &&
                userProfile.melnevex?.melnevexNumericId != "" &&
                userProfile.melnevex?.melnevexNumericId != mPreferenceManager.melnevexId
    }

    /**
     * Only the three listed statuses reveal the controls; any other status leaves them as they
     * are, and nothing here hides them again.
     */
    @Subscribe
    fun onEvent(status: String) {
        when (status) {
            "PlaybackStatus_LOADED", "PlaybackStatus_PLAYING", "PlaybackStatus_PAUSED" -> {
                findViewById<FrameLayout>(R.id.controls_container).visibility = View.VISIBLE
            }
        }
    }

    private fun setFragment(layout: Int, fragment: androidx.fragment.app.Fragment) {

        // Recorded before the commit so the isEmpty checks see it at once. commitAllowingStateLoss
        // lets the replace go through even after state was saved, and such a change can be lost on
        // restore.
        viewFragment?.put(layout, fragment)
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            .replace(layout, fragment)
            .commitAllowingStateLoss()
    }

    override fun onGetPublicProfileSuccess(userProfile: UserProfile?) {
        mUserProfile = userProfile
        // Asks for the viewer's following list next, which decides the follow button state in
        // onGetFollowingSuccess.
        iUserProfilePresenter.getFollowing(mPreferenceManager.accessToken, mPreferenceManager.refreshToken)
        ImageLoaderManager.getInstance().loadImageWithRoundedCorner(
            mUserProfile?.avatarImage?.large, findViewById(R.id.imageCover)
        )
        findViewById<TextView>(R.id.textFollowingCount).text =
            userProfile?.followingCount.toString()
        findViewById<TextView>(R.id.textFollowerCount).text =
            userProfile?.followerCount.toString()
        findViewById<RelativeLayout>(R.id.layoutFollow)
            .setOnClickListener {
                // Relies on mUserProfile being set by the time the layout is tapped.
                val activity = FollowListActivity.startIntent(this, mUserProfile!!)
                startActivity(activity)
            }

        if (canFollow(userProfile)) {
            findViewById<Button>(R.id.buttonFollow)?.visibility = View.VISIBLE
        } else {
            findViewById<Button>(R.id.buttonFollow)?.visibility = View.GONE
        }
    }

    /**
     * Left empty, so on failure no further requests are made and only the intent data stays on
     * screen.
     */
    override fun onGetPublicProfileFail() {

    }

    override fun onGetFollowingSuccess(followingList: ArrayList<Following>?) {
        // Playlists are requested first and regardless of the following result, keeping the chain
        // moving.
        iPlaylistPresenter.getPublicPlaylistByUserId(
            mPreferenceManager.accessToken,
            mPreferenceManager.refreshToken,
            mUserProfile?.melnevex?.melnevexNumericId
        )

        if (followingList != null) {
            // The profile counts as followed when any entry's followingId equals its numeric id; a
            // null list counts as not followed.
            val following = followingList.firstOrNull { followingData ->
                followingData.followingId == mUserProfile?.melnevex?.melnevexNumericId
            }

            mUserProfile?.isFollowing = following != null
        } else {
            mUserProfile?.isFollowing = false
        }

        if (mUserProfile?.isFollowing == true) {
            findViewById<Button>(R.id.buttonFollow).text =
                getString(R.string.msg_following)
            findViewById<Button>(R.id.buttonFollow).background =
                ContextCompat.getDrawable(this, R.drawable.selector_button_black)
            findViewById<Button>(R.id.buttonFollow).setTextColor(
                ContextCompat.getColor(this, R.color.fg_yellow)
            )
        } else {
            findViewById<Button>(R.id.buttonFollow).text =
                getString(R.string.msg_follow)
            findViewById<Button>(R.id.buttonFollow).background =
                ContextCompat.getDrawable(this, R.drawable.selector_button_yellow)
            findViewById<Button>(R.id.buttonFollow).setTextColor(
                ContextCompat.getColor(this, R.color.bg_black)
            )
        }

        // The handler changes the count, the styling and the flag locally before the request
        // returns. onFollow and onUnfollow do nothing, so this local state stands whatever the
        // server answers.
        findViewById<Button>(R.id.buttonFollow)?.setOnClickListener {
            if (mUserProfile!!.isFollowing) {
                val textFollowerCount = findViewById<TextView>(R.id.textFollowerCount)
                if (textFollowerCount != null) {
                    // With a follower count of 10, an unfollow stores 9 and shows it through
                    // prettyCount. The stored count changes only when the text view is found.
                    val unfollowerCount = mUserProfile!!.followerCount - 1
                    mUserProfile!!.followerCount = unfollowerCount
                    textFollowerCount.text = Utility.prettyCount(unfollowerCount)
                }

                // Uses the !! id, which canFollow already checked when it made the button visible.
                iUserProfilePresenter.unfollow(
                    mUserProfile!!.melnevex!!.melnevexNumericId,
                    mPreferenceManager.accessToken,
                    mPreferenceManager.refreshToken
                )

                findViewById<Button>(R.id.buttonFollow)?.text = getString(R.string.msg_follow)
                findViewById<Button>(R.id.buttonFollow)?.background =
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.selector_button_yellow
                    )
                findViewById<Button>(R.id.buttonFollow)?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.bg_black
                    )
                )

                // The flag is flipped last so the next tap takes the opposite branch.
                mUserProfile!!.isFollowing = false
            } else {
                val textFollowerCount = findViewById<TextView>(R.id.textFollowerCount)
                if (textFollowerCount != null) {
                    val followerCount = mUserProfile!!.followerCount + 1
                    mUserProfile!!.followerCount = followerCount
                    textFollowerCount.text = Utility.prettyCount(followerCount)
                }

                iUserProfilePresenter.follow(
                    mUserProfile!!.melnevex!!.melnevexNumericId,
                    mPreferenceManager.accessToken,
                    mPreferenceManager.refreshToken
                )
                findViewById<Button>(R.id.buttonFollow)?.text = getString(R.string.msg_following)
                findViewById<Button>(R.id.buttonFollow)?.background =
                    ContextCompat.getDrawable(this, R.drawable.selector_button_black)
                findViewById<Button>(R.id.buttonFollow)?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.fg_yellow
                    )
                )

                mUserProfile!!.isFollowing = true
            }
        }
    }

    /**
     * With no failure handling the chain stops here, and neither playlists nor the public
     * following list get loaded.
     */
    override fun onGetFollowingFail() {

    }

    override fun onFollow() {

    }

    override fun onUnfollow() {

    }

    /**
     * Requests the profile's public following list only when a numeric id exists. The playlists
     * fragment is placed only for a non-empty list, so an empty result leaves its container blank.
     */
    override fun onLoadedSuccess(creatorPlaylistList: ArrayList<CreatorPlaylist>?) {
        val numericId = mUserProfile?.melnevex?.melnevexNumericId
        if (numericId != null) {
            iUserProfilePresenter.getFollowingFromPublicProfile(
                mPreferenceManager.accessToken,
                mPreferenceManager.refreshToken,
                numericId
            )
        }
        if (creatorPlaylistList != null && creatorPlaylistList.isNotEmpty() && numericId != null) {
            setFragment(
                R.id.layoutPlaylist, PublicPlaylistsFragment
                    .newInstance(creatorPlaylistList, numericId)
            )
        }
    }

    override fun onLoadedFail() {

    }

    override fun onAddPlaylist() {

    }

    override fun onClicked(playlist: CreatorPlaylist, currentPosition: Int) {
        // Opens the tapped playlist; currentPosition is not used.
        startActivity(CreatorPlaylistActivity.getStartIntent(this, playlist, false))
    }

    override fun onGetPublicFollowingSuccess(followingList: ArrayList<Following>?) {
        if (followingList != null && followingList.isNotEmpty()) {
            // Unwraps each Following into its followingData, which is what the fragment is given.
            val followingDataList = ArrayList(followingList.map { following ->
                following.followingData
            })

            setFragment(
                R.id.layoutPublicFollowing,
                PublicFollowingFragment.newInstance(followingDataList)
            )
        } else if (viewFragment!!.isEmpty()) {
            // The empty message shows only when no fragment was placed, so a playlists fragment
            // already shown suppresses it.
            findViewById<TextView>(R.id.textEmpty).visibility = View.VISIBLE
        }
    }

    override fun onGetPublicFollowingFail() {
        // Same check on failure: the message appears only if the playlists step also placed
        // nothing.
        if (viewFragment!!.isEmpty()) {
            findViewById<TextView>(R.id.textEmpty).visibility = View.VISIBLE
        }
    }
}
