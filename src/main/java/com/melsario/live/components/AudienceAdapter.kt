/*
 * Lists a live session's users in a RecyclerView, with a section header on each row whose type
 * differs from the row above. The list is therefore expected to be grouped by type. Rows for users
 * other than the signed-in one get a follow toggle. A click calls the injected presenter, restyles
 * the button at once, flips the user's isFollowing and logs an Amplitude event. Presenter
 * callbacks and mini-profile callbacks rebind every row, and tapping a row opens
 * MiniProfileBottomMenu with this adapter as its listener.
 */
package com.melsario.live.components

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.amplitude.api.Amplitude
import com.example.android.uamp.UAMPApplication
import com.melsario.ImageLoaderManager
import com.melsario.PreferenceManager
import com.melsario.R
import com.melsario.interfaces.listeners.FollowListener
import com.melsario.kingdom.model.LiveSession
import com.melsario.kingdom.model.User
import com.melsario.profile.components.MiniProfileBottomMenu
import com.melsario.profile.presenter.IUserProfilePresenter
import org.json.JSONObject
import javax.inject.Inject

class AudienceAdapter(
    var activity: Activity,
    var list: ArrayList<User>,
    var liveSession: LiveSession) :
    RecyclerView.Adapter<AudienceAdapter.ViewHolder>(),
    FollowListener,
    MiniProfileBottomMenu.MiniProfileListener {

    /**
     * Set only inside onCreateViewHolder, so reading it before the first view holder is created
     * throws.
     */
    @Inject lateinit var presenter: IUserProfilePresenter
    val preferenceManager = PreferenceManager(activity)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val app = UAMPApplication.getAppContext()
        // Injection and attachView run on every view holder creation, so the presenter is set
        // before any bound row's click handler can use it.
        app.getDI().inject(this)
        presenter.attachView(this)

        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_audience, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(activity, list[position], isSection(position), canFollow(position))
    }

    override fun getItemCount(): Int = list.size

    /**
     * Callers pass the same list, so the effect is a full rebind that picks up changed isFollowing
     * values.
     */
    private fun updateItems(items: ArrayList<User>) {
        list = items
        notifyDataSetChanged()
    }

    /**
     * Position 0 short-circuits, so list[-1] is never read. For types [DJ, Co-Hosts, Co-Hosts,
     * Listener], positions 0, 1 and 3 get a header and position 2 does not.
     */
    private fun isSection(position: Int) : Boolean {
        return position == 0 || list[position].type != list[position-1].type
    }

    /**
     * False for a null or empty id and for the stored melnevexId. For example, with "42" stored,
     * user "42" gets no follow button.
     */
    private fun canFollow(position: Int) : Boolean {
        return (list[position].melnevexNumericId != null && list[position].melnevexNumericId != "" && list[position].melnevexNumericId != preferenceManager.melnevexId)
    }

    /**
     * Presenter callback after a follow; rebinds all rows.
     */
    override fun onFollow() {
        updateItems(list)
    }

    override fun onUnfollow() {
        updateItems(list)
    }

    /**
     * The local val shadows the parameter, and the first list entry with the same id is updated.
     * With no match, the list is only refreshed.
     */
    override fun onClickFollow(user: User) {
        val user = list.firstOrNull{ it.melnevexNumericId == user.melnevexNumericId }
        user?.isFollowing = true
        updateItems(list)
    }

    override fun onClickUnfollow(user: User) {
        val user = list.firstOrNull{ it.melnevexNumericId == user.melnevexNumericId }
        user?.isFollowing = false
        updateItems(list)
    }

    /**
     * Inner so that rows can reach presenter, preferenceManager and liveSession.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val imageAudience: ImageView = itemView.findViewById(R.id.imageAudience)
        private val textAudience: TextView = itemView.findViewById(R.id.textAudience)
        private val textSection: TextView = itemView.findViewById(R.id.textSection)
        val buttonFollow: Button = itemView.findViewById(R.id.buttonFollow)

        fun bind(activity: Activity, audience: User?, isSection: Boolean, canFollow: Boolean) {
            audience?.let {
                // A "DJ" type gets the DJ title and "Co-Hosts" gets the co-hosts title; any other
                // type, null included, gets the listeners title.
                if (isSection) {
                    textSection.visibility = TextView.VISIBLE
                    textSection.setText(when {
                        audience.type == "DJ" -> activity.getString(R.string.title_section_dj)
                        audience.type == "Co-Hosts" -> activity.getString(R.string.title_section_co_hosts)
                        else -> activity.getString(R.string.title_section_listeners)
                    })
                }
                else {
                    // Set explicitly because a recycled holder keeps the visibility from its
                    // previous row.
                    textSection.visibility = TextView.GONE
                }

                if (canFollow) {
                    buttonFollow.visibility = Button.VISIBLE
                    if (audience.isFollowing) {
                        buttonFollow.text = activity.getString(R.string.msg_following)
                        buttonFollow.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_button_black));
                        buttonFollow.setTextColor(ContextCompat.getColor(activity, R.color.fg_yellow));
                    }
                    else {
                        buttonFollow.text = activity.getString(R.string.msg_follow)
                        buttonFollow.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_button_yellow));
                        buttonFollow.setTextColor(ContextCompat.getColor(activity, R.color.bg_black));
                    }

                    // The listener reads isFollowing at click time, not at bind time, so repeated
                    // taps alternate between unfollow and follow. The button is restyled before
                    // the presenter replies.
                    buttonFollow.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            if (audience.isFollowing) {
                                presenter.unfollow(audience.melnevexNumericId, preferenceManager.accessToken, preferenceManager.refreshToken)

                                buttonFollow.text = activity.getString(R.string.msg_follow)
                                buttonFollow.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_button_yellow));
                                buttonFollow.setTextColor(ContextCompat.getColor(activity, R.color.bg_black));
                                audience.isFollowing = false

                                // Both events carry the same properties: user name, id, room id
                                // and session title.
                                val json = JSONObject()
                                json.put("User", audience.name)
                                json.put("UID", audience.melnevexNumericId)
                                json.put("Room ID", liveSession.roomId)
                                json.put("Topic", liveSession.title)
                                Amplitude.getInstance().logEvent("Unfollow User In Room", json)
                            } else {
                                presenter.follow(audience.melnevexNumericId, preferenceManager.accessToken, preferenceManager.refreshToken)

                                buttonFollow.text = activity.getString(R.string.msg_following)
                                buttonFollow.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_button_black));
                                buttonFollow.setTextColor(ContextCompat.getColor(activity, R.color.fg_yellow));
                                audience.isFollowing = true

                                val json = JSONObject()
                                json.put("User", audience.name)
                                json.put("UID", audience.melnevexNumericId)
                                json.put("Room ID", liveSession.roomId)
                                json.put("Topic", liveSession.title)
                                Amplitude.getInstance().logEvent("Follow User In Room", json)
                            }
                        }

                    })
                }
                else {
                    // Hidden explicitly so a recycled row does not keep a previous user's button.
                    buttonFollow.visibility = Button.GONE
                }

                ImageLoaderManager.getInstance().loadImageWithRoundedCorner(audience.avatarUrl, imageAudience)
                textAudience.text = audience.name
                if (audience.type == "DJ") {
                    textAudience.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dj_badge, 0, 0, 0)
                    // compoundDrawablePadding is in pixels.
                    textAudience.compoundDrawablePadding = 8
                }
                else {
                    // Clears a badge left by a recycled DJ row.
                    textAudience.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }

                // Replaces the previous row's listener on every bind.
                itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        MiniProfileBottomMenu(activity, audience, this@AudienceAdapter, liveSession).show()
                    }
                })
            }
        }
    }
}
