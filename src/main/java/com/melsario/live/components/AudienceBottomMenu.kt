/*
 * Shows a bottom sheet listing the live session's audience users, marking each by whether the
 * current user follows them. Construction builds the expanded dialog, injects the presenter,
 * attaches this object as its view and requests the following list with the stored access and
 * refresh tokens. The list and its adapter are only set up when onGetFollowingSuccess arrives, so
 * until then the sheet's recycler view has no adapter.
 */
package com.melsario.live.components

import android.app.Activity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.android.uamp.UAMPApplication
import com.melsario.PreferenceManager
import com.melsario.R
import com.melsario.follow.view.IFollowingView
import com.melsario.kingdom.model.Following
import com.melsario.kingdom.model.LiveSession
import com.melsario.kingdom.model.User
import com.melsario.profile.presenter.IUserProfilePresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import javax.inject.Inject

class AudienceBottomMenu(activity: Activity, items: ArrayList<User>, liveSession: LiveSession) : IFollowingView {
    var mActivity: Activity = activity
    var mItems: ArrayList<User> = items
    var mLiveSession: LiveSession = liveSession
    private lateinit var mDialog: BottomSheetDialog
    /**
     * Assigned only in onGetFollowingSuccess, so it is uninitialized until the presenter reports
     * success.
     */
    private lateinit var mAudienceAdapter: AudienceAdapter

    @Inject
    lateinit var iUserProfilePresenter: IUserProfilePresenter

    /**
     * Runs after the property initializers above, so mActivity, mItems and mLiveSession are
     * already set when initial() reads them.
     */
    init {
        initial()
    }

    fun initial() {
        mDialog = BottomSheetDialog(mActivity, R.style.CustomBottomSheetDialog)
        val dialogView = mActivity.layoutInflater.inflate(R.layout.layout_bottom_audience, null)
        mDialog.setContentView(dialogView)

        // The behavior comes from the container that setContentView placed the inflated view in,
        // so this must follow setContentView.
        val parent: View = dialogView.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        val app: UAMPApplication = UAMPApplication.getAppContext()
        app.getDI().inject(this)

        iUserProfilePresenter.attachView(this)
        val preferenceManager = PreferenceManager(mActivity)
        // The answer comes back through onGetFollowingSuccess or onGetFollowingFail.
        iUserProfilePresenter.getFollowing(preferenceManager.getAccessToken(), preferenceManager.getRefreshToken())
    }

    fun show() {
        mDialog.show()
    }

    fun dismiss() {
        mDialog.dismiss()
    }

    fun isShowing(): Boolean {
        return mDialog.isShowing
    }

    /**
     * Example: users with ids 5 and 7 and a followingList holding only followingId 7 end with user
     * 5 not following and user 7 following.
     */
    override fun onGetFollowingSuccess(followingList: ArrayList<Following>?) {
        followingList?.let {
            mItems.forEach { user ->
                user.melnevexNumericId?.let { id ->
                    val findFollowing = followingList.find { following ->
                        following.followingId == id
                    }
                    // Users with no melnevexNumericId keep their current isFollowing value; a null
                    // followingList leaves every user unchanged.
                    user.isFollowing = findFollowing != null
                }
            }
        }

        // Runs even when followingList is null, and each call builds and attaches a fresh adapter.
        mAudienceAdapter = AudienceAdapter(mActivity, mItems, mLiveSession)

        // The safe calls skip setup if the layout has no view with this id.
        val rv = mDialog.findViewById<RecyclerView>(R.id.recycler_view)
        rv?.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        rv?.adapter = mAudienceAdapter
        mAudienceAdapter.notifyDataSetChanged()
    }

    /**
     * On failure no adapter is attached, so the list shows nothing.
     */
    override fun onGetFollowingFail() {
    }
}
