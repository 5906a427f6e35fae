/*
 * Lists user profiles with a rounded avatar, a name and a follow toggle; a toggle click also sends
 * a follow or unfollow request through an injected IUserProfilePresenter. The presenter is
 * injected and attached to this adapter when view holders are created, so it is set before any
 * button can be clicked. canFollow hides the toggle for missing ids and for the signed-in user's
 * own id. Presenter callbacks arrive through FollowListener and redraw every row via updateItems.
 */
package com.melsario.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.android.uamp.UAMPApplication
import com.melsario.ImageLoaderManager
import com.melsario.PreferenceManager
import com.melsario.R
import com.melsario.interfaces.listeners.FollowListener
import com.melsario.kingdom.model.UserProfile
import com.melsario.profile.presenter.IUserProfilePresenter
import javax.inject.Inject

class FriendAdapter(var activity: Activity,
                    var list: ArrayList<UserProfile>)
    : RecyclerView.Adapter<FriendAdapter.ViewHolder>(), FollowListener {

    /**
     * Because this is lateinit, reading it before the injection in onCreateViewHolder would throw.
     * Every use is inside click handlers of holders created after that injection.
     */
    @Inject
    lateinit
    var presenter: IUserProfilePresenter
    /**
     * Supplies the signed-in id for canFollow and the access and refresh tokens sent with each
     * follow or unfollow call.
     */
    val preferenceManager = PreferenceManager(activity)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Injects the presenter and registers this adapter as its view
        UAMPApplication.getAppContext().getDI().inject(this)
        presenter.attachView(this)
        val inflater = LayoutInflater.from(parent.context).inflate(R.layout.item_friend, parent, false)
        return ViewHolder(inflater)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(activity, list[position], canFollow(position))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Reassigns the same list and calls notifyDataSetChanged, so every visible row rebinds from
     * its current isFollowing flag.
     */
    private fun updateItems(items: ArrayList<UserProfile>) {
        list = items
        notifyDataSetChanged()
    }

    /**
     * A null or empty id, or one equal to preferenceManager.melnevexId, returns false, so such a
     * row shows no follow button.
     */
    private fun canFollow(position: Int): Boolean {
        val userId = list[position].melnevex.melnevexNumericId
        return userId != null && userId != "" && userId != preferenceManager.melnevexId
    }

    /**
     * These callbacks carry no user, so they only redraw rows from the flags the click handler
     * already set.
     */
    override fun onFollow() {
        updateItems(list)
    }

    override fun onUnfollow() {
        updateItems(list)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val imageAudience: ImageView = itemView.findViewById(R.id.imageAudience)
        private val textAudience: TextView = itemView.findViewById(R.id.textAudience)
        val buttonFollow: Button = itemView.findViewById(R.id.buttonFollow)

        /**
         * A null profile leaves the row unchanged. The button listener is set again on each bind,
         * so a recycled row sends requests for its new profile's id.
         */
        fun bind(activity: Activity, audience: UserProfile?, canFollow: Boolean) {
            if (audience != null) {
                if (canFollow) {
                    buttonFollow.visibility = View.VISIBLE
                    if (audience.isFollowing) {
                        buttonFollow.text = activity.getString(R.string.msg_following)
                        buttonFollow.background = ContextCompat.getDrawable(activity, R.drawable.selector_button_black)
                        buttonFollow.setTextColor(ContextCompat.getColor(activity, R.color.fg_yellow))
                    } else {
                        buttonFollow.text = activity.getString(R.string.msg_follow)
                        buttonFollow.background = ContextCompat.getDrawable(activity, R.drawable.selector_button_yellow)
                        buttonFollow.setTextColor(ContextCompat.getColor(activity, R.color.bg_black))
                    }
                    buttonFollow.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            // The flag and the button look flip right after the request is sent,
                            // without waiting for a result. The later onFollow or onUnfollow
                            // callback only redraws from this flag.
                            if (audience.isFollowing) {
                                presenter.unfollow(audience.melnevex.melnevexNumericId,
                                        preferenceManager.accessToken,
                                        preferenceManager.refreshToken)
                                buttonFollow.text = activity.getString(R.string.msg_follow)
                                buttonFollow.background = ContextCompat.getDrawable(activity, R.drawable.selector_button_yellow)
                                buttonFollow.setTextColor(ContextCompat.getColor(activity, R.color.bg_black))
                                audience.isFollowing = false
                            } else {
                                presenter.follow(audience.melnevex.melnevexNumericId,
                                        preferenceManager.accessToken,
                                        preferenceManager.refreshToken)
                                buttonFollow.text = activity.getString(R.string.msg_following)
                                buttonFollow.background = ContextCompat.getDrawable(activity, R.drawable.selector_button_black)
                                buttonFollow.setTextColor(ContextCompat.getColor(activity, R.color.fg_yellow))
                                audience.isFollowing = true
                            }
                        }
                    })
                } else {
                    buttonFollow.visibility = View.GONE
                }
                // No avatar clears the previous image on a recycled row.
                if (audience.avatarImage == null) imageAudience.setImageDrawable(null)
                audience.avatarImage?.let {
                    ImageLoaderManager.getInstance().loadImageWithRoundedCorner(it.large, imageAudience)
                }
                textAudience.text = audience.name
            }
        }
    }
}
