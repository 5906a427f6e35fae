/*
 * Lists user profiles with an avatar, a name, an optional @username and a follow toggle, and hands
 * row taps to a FollowListListener. canFollow decides whether the toggle shows, hiding it for
 * missing ids and for the signed-in user's own id. As a FollowListener and MiniProfileListener,
 * the adapter takes follow callbacks: some first set isFollowing on the matching profile, and all
 * of them redraw the whole list through updateItems. The button's own click changes only the bound
 * profile's flag and look, and calls no listener.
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
import com.melsario.ImageLoaderManager
import com.melsario.PreferenceManager
import com.melsario.R
import com.melsario.interfaces.listeners.FollowListener
import com.melsario.kingdom.model.User
import com.melsario.kingdom.model.UserProfile
import com.melsario.profile.components.MiniProfileBottomMenu

class FollowListAdapter(var activity: Activity,
                        var list: ArrayList<UserProfile>,
                        var listener: FollowListListener)
    : RecyclerView.Adapter<FollowListAdapter.ViewHolder>(), FollowListener, MiniProfileBottomMenu.MiniProfileListener {

    /**
     * Read in canFollow for the signed-in user's melnevexId, so a user's own row never offers a
     * follow button.
     */
    val preferenceManager = PreferenceManager(activity)

    /**
     * Implemented by the host to react when a whole row is tapped; it receives the profile bound
     * to that row.
     */
    interface FollowListListener {
        fun onClickFollowList(userProfile: UserProfile)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context).inflate(R.layout.item_follow_list, parent, false)
        return ViewHolder(inflater)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(activity, list[position], canFollow(position))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Callers pass the same list back, so this only reassigns it and calls notifyDataSetChanged,
     * which makes every visible row rebind from its current isFollowing flag.
     */
    private fun updateItems(items: ArrayList<UserProfile>) {
        list = items
        notifyDataSetChanged()
    }

    /**
     * With an own id of "42", a row whose id is "42", "" or null returns false and hides the
     * button, while id "7" returns true and shows it.
     */
    private fun canFollow(position: Int): Boolean {
        val userId = list[position].melnevex.melnevexNumericId
        return userId != null && userId != "" && userId != preferenceManager.melnevexId
    }

    /**
     * Neither callback carries a user, so both only redraw rows from the flags already held.
     */
    override fun onFollow() {
        updateItems(list)
    }

    override fun onUnfollow() {
        updateItems(list)
    }

    /**
     * Marks only the first profile whose melnevexNumericId matches. If none matches, no flag
     * changes, but the list is still redrawn.
     */
    override fun onClickFollow(user: User) {
        list.firstOrNull { it.melnevex.melnevexNumericId == user.melnevexNumericId }?.isFollowing = true
        updateItems(list)
    }

    override fun onClickUnfollow(user: User) {
        list.firstOrNull { it.melnevex.melnevexNumericId == user.melnevexNumericId }?.isFollowing = false
        updateItems(list)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val imageUser: ImageView = itemView.findViewById(R.id.imageUser)
        private val textTitle: TextView = itemView.findViewById(R.id.textTitle)
        private val textUsername: TextView = itemView.findViewById(R.id.textUsername)
        val buttonFollow: Button = itemView.findViewById(R.id.buttonFollow)

        /**
         * A null profile leaves the row unchanged. Both click listeners are set again on each
         * bind, so a recycled row acts on its new profile, not the one it showed before.
         */
        fun bind(activity: Activity, userProfile: UserProfile?, canFollow: Boolean) {
            if (userProfile != null) {
                if (canFollow) {
                    buttonFollow.visibility = View.VISIBLE
                    if (userProfile.isFollowing) {
                        buttonFollow.text = activity.getString(R.string.msg_following)
                        buttonFollow.background = ContextCompat.getDrawable(activity, R.drawable.selector_button_black)
                        buttonFollow.setTextColor(ContextCompat.getColor(activity, R.color.fg_yellow))
                    } else {
                        buttonFollow.text = activity.getString(R.string.msg_follow)
                        buttonFollow.background = ContextCompat.getDrawable(activity, R.drawable.selector_button_yellow)
                        buttonFollow.setTextColor(ContextCompat.getColor(activity, R.color.bg_black))
                    }
                    // The click tests the flag at click time, so repeated clicks alternate. The
                    // new value is stored on the profile object, so it survives a rebind because
                    // bind reads isFollowing.
                    buttonFollow.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            if (userProfile.isFollowing) {
                                buttonFollow.text = activity.getString(R.string.msg_follow)
                                buttonFollow.background = ContextCompat.getDrawable(activity, R.drawable.selector_button_yellow)
                                buttonFollow.setTextColor(ContextCompat.getColor(activity, R.color.bg_black))
                                userProfile.isFollowing = false
                            } else {
                                buttonFollow.text = activity.getString(R.string.msg_following)
                                buttonFollow.background = ContextCompat.getDrawable(activity, R.drawable.selector_button_black)
                                buttonFollow.setTextColor(ContextCompat.getColor(activity, R.color.fg_yellow))
                                userProfile.isFollowing = true
                            }
                        }
                    })
                } else {
                    buttonFollow.visibility = View.GONE
                }
                // No avatar clears the previous image on a recycled row.
                if (userProfile.avatarImage == null) imageUser.setImageDrawable(null)
                userProfile.avatarImage?.let {
                    ImageLoaderManager.getInstance().loadImageWithRoundedCorner(it.large, imageUser)
                }
                textTitle.text = userProfile.name
                val username = userProfile.username
                // A null or empty username hides the field rather than showing a bare "@".
                if (username != null && username != "") {
                    textUsername.visibility = View.VISIBLE
                    textUsername.text = "@$username"
                } else {
                    textUsername.visibility = View.GONE
                }
                // A tap on the row, outside the button, passes this row's profile to the
                // FollowListListener.
                itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        listener.onClickFollowList(userProfile)
                    }
                })
            }
        }
    }
}
