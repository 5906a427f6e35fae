/*
 * Builds a bottom-sheet mini profile for one user and fills it in through a chain of presenter
 * callbacks. Construction inflates the sheet, hides the follow row, follow button and playlist
 * header, injects the presenters, registers this object as their view and asks for the public
 * profile. A profile success stores the profile and asks for the signed-in user's follow list. A
 * follow-list success asks for playlists and wires the follow button, and a playlist success fills
 * a horizontal list. mUserProfile is set by the first callback and read with !! by the later ones
 * and by the click handler, so those steps depend on the profile callback having already run.
 */
package com.melsario.profile.components

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amplitude.api.Amplitude
import com.example.android.uamp.UAMPApplication
import com.melsario.ImageLoaderManager
import com.melsario.ItemOffsetDecoration
import com.melsario.PreferenceManager
import com.melsario.R
import com.melsario.Utility
import com.melsario.adapters.PlaylistSquareAdapter
import com.melsario.follow.view.IFollowingView
import com.melsario.interfaces.listeners.CreatorPlaylistListener
import com.melsario.interfaces.listeners.FollowListener
import com.melsario.kingdom.model.CreatorPlaylist
import com.melsario.kingdom.model.Following
import com.melsario.kingdom.model.LiveSession
import com.melsario.kingdom.model.User
import com.melsario.kingdom.model.UserProfile
import com.melsario.playlist.components.CreatorPlaylistActivity
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter
import com.melsario.playlist.view.ICreatorPlaylistListView
import com.melsario.profile.presenter.IUserProfilePresenter
import com.melsario.profile.view.IPublicProfile
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import javax.inject.Inject

import org.json.JSONObject

/**
 * mActivity is used for inflation, resources, preferences and starting screens. mUser supplies the
 * first name and avatar and the numeric id for the profile and playlist requests. A non-null
 * mLiveSession turns on analytics events for follow clicks.
 */
class MiniProfileBottomMenu(
        var mActivity: Activity,
        var mUser: User,
        var mListener: MiniProfileListener?,
        var mLiveSession : LiveSession?)
    :IPublicProfile,FollowListener,ICreatorPlaylistListView,CreatorPlaylistListener, IFollowingView {

    /**
     * Assigned in initial(), which init runs, so it is set before show(), dismiss() or isShowing()
     * can be called.
     */
    private lateinit var mDialog: BottomSheetDialog

    private var mImageProfile : ImageView? = null
    private var mTextTitle: TextView? = null
    private var mLayoutFollow: RelativeLayout? = null
    private var mTextFollowingCount: TextView? = null
    private var mTextFollowerCount: TextView? = null
    private var mButtonFollow: Button? = null
    private var mLayoutHeader: RelativeLayout? = null
    private var mImageHeaderIcon: ImageView? = null
    private var mTextHeaderTitle: TextView? = null
    private var mImageHeaderArrow: ImageView? = null
    private var mRecyclerView: RecyclerView? = null
    /**
     * Null until onGetPublicProfileSuccess runs.
     */
    private var mUserProfile : UserProfile? = null
    private lateinit var mPreferenceManager: PreferenceManager

    /**
     * Filled by the DI inject call in initial(); it is unusable before that line.
     */
    @Inject
    lateinit var iUserProfilePresenter: IUserProfilePresenter

    @Inject
    lateinit var iPlaylistPresenter: ICreatorPlaylistPresenter

    init {
        initial()
    }

    /**
     * Views are bound and presenters injected before the profile request, so every callback finds
     * its views and presenters already in place.
     */
    fun initial()
    {
        mDialog = BottomSheetDialog(mActivity , R.style.CustomBottomSheetDialog)
        var view = mActivity.layoutInflater.inflate(R.layout.layout_bottom_mini_profile,null)
        mDialog.setContentView(view)

        // The inflated view's parent is the bottom-sheet container; forcing STATE_EXPANDED opens
        // the sheet fully rather than at peek height.
        val behavior = BottomSheetBehavior.from(view.parent as View)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        mImageProfile = mDialog.findViewById(R.id.imageProfile)
        mTextTitle = mDialog.findViewById(R.id.textTitle)
        mLayoutFollow = mDialog.findViewById(R.id.layoutFollow)
        mTextFollowingCount = mDialog.findViewById(R.id.textFollowingCount)
        mTextFollowerCount = mDialog.findViewById(R.id.textFollowerCount)
        mButtonFollow = mDialog.findViewById(R.id.buttonFollow)
        mLayoutHeader = mDialog.findViewById(R.id.layout_header)
        mImageHeaderIcon = mDialog.findViewById(R.id.image_icon)
        mTextHeaderTitle = mDialog.findViewById(R.id.text_title)
        mImageHeaderArrow = mDialog.findViewById(R.id.image_arrow)
        mRecyclerView = mDialog.findViewById(R.id.recyclerView)

        // The avatar from mUser shows at once; the profile callback reloads it only when this URL
        // is null or empty.
        ImageLoaderManager.getInstance().loadImageWithRoundedCorner(mUser.avatarUrl,mImageProfile)

        mTextTitle?.let{
            mTextTitle?.text = mUser.name
        }
        // The follow counts and the follow button stay hidden until a profile arrives.
        mLayoutFollow?.let {
            mLayoutFollow?.visibility = View.GONE
        }
        mButtonFollow?.let {
            mButtonFollow?.visibility = View.GONE
        }
        mImageHeaderIcon?.let {
            mImageHeaderIcon?.setImageDrawable(ContextCompat.getDrawable(mActivity,R.drawable.ic_playlist_public))
        }
        mImageHeaderIcon?.let {
            mImageHeaderIcon?.visibility = View.VISIBLE
        }
        mTextHeaderTitle?.let {
            mTextHeaderTitle?.text = mActivity.getString(R.string.title_public_playlists)
        }
        mImageHeaderArrow?.let {
            mImageHeaderArrow?.visibility = View.GONE
        }
        // Unlike the calls above, this one uses !!, so a layout without layout_header throws here.
        mLayoutHeader!!.visibility = View.GONE

        val appContext = UAMPApplication.getAppContext()
        appContext.getDI().inject(this)
        // This object fills every view and listener role the profile presenter takes.
        iUserProfilePresenter.attachView(this,this,this)
        iPlaylistPresenter.attachView(this)

        mPreferenceManager = PreferenceManager(mActivity)
        val melnevexId = mUser.melnevexNumericId

        // Starts the chain: public profile, then the follow list, then the playlists.
        iUserProfilePresenter.getPublicProfile(
            melnevexId,
            mPreferenceManager.accessToken,
            mPreferenceManager.refreshToken
        )
    }

    fun show()
    {
        mDialog.show()
    }

    fun dismiss()
    {
        mDialog.dismiss()
    }

    fun isShowing() : Boolean
    {
        return mDialog.isShowing
    }

    // Only profiles with an Melnevex id other than the signed-in user's can be followed.
    private fun canFollow(userProfile : UserProfile?) : Boolean
    {
        // The signed-in user's Melnevex id is read from preferences on each call.
        var writer =  PreferenceManager(mActivity)
        // For example, a profile id "17" with a stored id "17" gives false, and "17" against "9"
        // gives true.
        return (userProfile?.melnevex?.melnevexNumericId != null && !userProfile?.melnevex?.melnevexNumericId.equals("") && !userProfile?.melnevex?.melnevexNumericId.equals(writer.melnevexId))
    }

    /**
     * Asks for the follow list before it reads the profile, and userProfile!! throws if the
     * presenter passes null.
     */
    override fun onGetPublicProfileSuccess(userProfile: UserProfile?) {
        var accessToken = mPreferenceManager.accessToken
        iUserProfilePresenter.getFollowing(accessToken,mPreferenceManager.refreshToken)

        mUserProfile = userProfile
        // The loaded profile only fills in the avatar and name that mUser lacked.
        if (mUser.avatarUrl == null || mUser.avatarUrl == "")
            ImageLoaderManager.getInstance().loadImageWithRoundedCorner(userProfile!!.avatarImage.large,mImageProfile)
        if (mUser.name == null || mUser.name == "") {
            mTextTitle?.let {
                mTextTitle?.text = userProfile!!.name
            }
        }

        // The bio view is looked up only here and shown only for a non-empty bio; otherwise it
        // keeps its layout state.
        if (userProfile!!.bio != null && userProfile.bio != "")
        {
            val textBio = mDialog.findViewById<TextView>(R.id.textBio)
            textBio?.let{
                textBio.visibility = View.VISIBLE
            }
            textBio?.let{
                textBio.text = userProfile.bio
            }
        }
        mLayoutFollow?.let{
            mLayoutFollow?.visibility = View.VISIBLE
        }
        mTextFollowingCount?.let{
            mTextFollowingCount?.text = Utility.prettyCount(userProfile.followingCount)
        }
        mTextFollowerCount?.let{
            mTextFollowerCount?.text = Utility.prettyCount(userProfile.followerCount)
        }

        // The follow button shows only when the profile has a non-empty Melnevex id that differs
        // from the signed-in user's.
        if(canFollow(userProfile))
        {
            mButtonFollow?.let{
                mButtonFollow?.visibility = View.VISIBLE
            }
        }
        else
        {
            mButtonFollow?.let{
                mButtonFollow?.visibility = View.GONE
            }
        }

    }

    /**
     * On failure the follow list is never requested, so the playlists never load and the follow
     * row stays hidden.
     */
    override fun onGetPublicProfileFail() {

    }

    /**
     * Requests the playlists for mUser's id. It then marks the profile as followed when an entry's
     * followingId equals the profile's numeric id: entries "5" and "9" against profile "9" give
     * following. A null list counts as not following.
     */
    override fun onGetFollowingSuccess(followingList: ArrayList<Following>?) {
        var accessToken = mPreferenceManager.accessToken
        iPlaylistPresenter.getPublicPlaylistByUserId(accessToken,mPreferenceManager.refreshToken,mUser.melnevexNumericId)

        if(followingList != null) {
            val targetFollowing = followingList.firstOrNull { it.followingId == mUserProfile!!.melnevex?.melnevexNumericId }
            mUserProfile!!.isFollowing = targetFollowing != null
        }
        else
            mUserProfile!!.isFollowing = false

        if(mUserProfile!!.isFollowing) {
            mButtonFollow?.let {
                mButtonFollow!!.setText(mActivity.getString(R.string.msg_following))
                mButtonFollow!!.background = ContextCompat.getDrawable(mActivity, R.drawable.selector_button_black)
                mButtonFollow!!.setTextColor(ContextCompat.getColor(mActivity, R.color.fg_yellow))
            }
        }
        else
        {
            mButtonFollow?.let{
                mButtonFollow!!.setText(mActivity.getString(R.string.msg_follow))
                mButtonFollow!!.background = ContextCompat.getDrawable(mActivity, R.drawable.selector_button_yellow)
                mButtonFollow!!.setTextColor(ContextCompat.getColor(mActivity, R.color.bg_black))
            }

        }

        // Each click updates the follower count, the button style and isFollowing on the spot,
        // without waiting for the presenter's result. For example, 10 followers while following
        // becomes 9 with the msg_follow label, and a second click brings back 10.
        mButtonFollow?.setOnClickListener {
            if(mUserProfile!!.isFollowing)
            {
                // The count changes only when the follower-count view exists, while the unfollow
                // request below is sent either way.
                mTextFollowerCount?.let {
                    mUserProfile!!.followerCount = mUserProfile!!.followerCount - 1
                    mTextFollowerCount!!.text = Utility.prettyCount(mUserProfile!!.followerCount)
                }

                iUserProfilePresenter.unfollow(mUserProfile!!.melnevex.melnevexNumericId,mPreferenceManager.accessToken,mPreferenceManager.refreshToken)
                mButtonFollow?.let {
                    mButtonFollow!!.setText(mActivity.getString(R.string.msg_follow))
                    mButtonFollow!!.background = ContextCompat.getDrawable(mActivity, R.drawable.selector_button_yellow)
                    mButtonFollow!!.setTextColor(ContextCompat.getColor(mActivity, R.color.bg_black))
                }

                mUserProfile!!.isFollowing = false

                // Analytics events fire only when the sheet was opened for a live session, and
                // they record the profile's name and id with the room id and title.
                if(mLiveSession !=null)
                {
                    val roomProperties = JSONObject()
                    roomProperties.put("User",mUserProfile?.name)
                    roomProperties.put("UID",mUserProfile?.melnevex?.melnevexNumericId)
                    roomProperties.put("Room ID",mLiveSession?.roomId)
                    roomProperties.put("Topic",mLiveSession?.title)
                    Amplitude.getInstance().logEvent("Unfollow User In Room", roomProperties)
                }
            }
            else
            {
                // Same pattern as the unfollow branch, with the count going up by one.
                mTextFollowerCount?.let {
                    mUserProfile!!.followerCount = mUserProfile!!.followerCount + 1
                    mTextFollowerCount!!.text = Utility.prettyCount(mUserProfile!!.followerCount)
                }

                iUserProfilePresenter.follow(mUserProfile!!.melnevex.melnevexNumericId,mPreferenceManager.accessToken,mPreferenceManager.refreshToken)
                mButtonFollow?.let {
                    mButtonFollow!!.setText(mActivity.getString(R.string.msg_following))
                    mButtonFollow!!.background = ContextCompat.getDrawable(mActivity, R.drawable.selector_button_black)
                    mButtonFollow!!.setTextColor(ContextCompat.getColor(mActivity, R.color.fg_yellow))
                }

                mUserProfile!!.isFollowing = true


                if(mLiveSession !=null)
                {
                    val roomProperties = JSONObject()
                    roomProperties.put("User",mUserProfile?.name)
                    roomProperties.put("UID",mUserProfile?.melnevex?.melnevexNumericId)
                    roomProperties.put("Room ID",mLiveSession?.roomId)
                    roomProperties.put("Topic",mLiveSession?.title)
                    Amplitude.getInstance().logEvent("Follow User In Room", roomProperties)
                }
            }
        }
    }

    /**
     * On failure no playlist request is made and the follow button gets no click listener.
     */
    override fun onGetFollowingFail() {

    }

    /**
     * Forwards the constructor's mUser, not the loaded profile, to the optional listener.
     */
    override fun onFollow() {
        mListener?.onClickFollow(mUser)
    }

    override fun onUnfollow() {
        mListener?.onClickUnfollow(mUser)
    }

    /**
     * A null or empty list hides the header. Otherwise the header shows and the list scrolls
     * horizontally, snapping items to the start edge.
     */
    override fun onLoadedSuccess(creatorPlaylistList: ArrayList<CreatorPlaylist>?) {
        if (creatorPlaylistList != null && !creatorPlaylistList.isEmpty()) {
            mLayoutHeader!!.visibility = View.VISIBLE

            var mLayoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
            var adapter = PlaylistSquareAdapter(creatorPlaylistList, this,0)
            mRecyclerView!!.adapter = adapter
            mRecyclerView!!.isNestedScrollingEnabled = false
            mRecyclerView!!.setLayoutManager(mLayoutManager)
            mRecyclerView!!.addItemDecoration(ItemOffsetDecoration(mActivity,R.dimen.default_space))

            var snapHelperStart = GravitySnapHelper(Gravity.START)
            snapHelperStart.attachToRecyclerView(mRecyclerView)
            // attachToRecyclerView installs the snap helper as the fling listener; clearing it
            // drops fling-based snapping, while snapping after a scroll settles stays in place.
            mRecyclerView!!.onFlingListener = null

            adapter.notifyDataSetChanged()
        } else {
            mLayoutHeader!!.visibility = View.GONE
        }
    }

    /**
     * A failure hides the header, the same as an empty list.
     */
    override fun onLoadedFail() {
        mLayoutHeader!!.visibility = View.GONE
    }

    /**
     * currentPosition is not used; the tapped playlist alone picks the screen to open.
     */
    override fun onClicked(playlist: CreatorPlaylist, currentPosition: Int) {
        val intent = CreatorPlaylistActivity.getStartIntent(mActivity, playlist, false)
        mActivity.startActivity(intent)
    }

    override fun onAddPlaylist() {

    }

    /**
     * The caller implements this to learn of follow and unfollow results, and it always gets the
     * User passed to the constructor.
     */
    interface MiniProfileListener
    {
        fun onClickFollow(user : User)
        fun onClickUnfollow(user : User)
    }
}
