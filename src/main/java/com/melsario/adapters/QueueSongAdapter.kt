/*
 * Shows a live session's song queue in a RecyclerView and picks one of two row layouts per item,
 * depending on whether the current user queued the track. getItemViewType compares each item's
 * user reference id with the stored melnevexId. onCreateViewHolder inflates the matching layout
 * and runs injection for the favourite presenter, and onBindViewHolder passes the QueueMusic to
 * that holder's bind. Both holder kinds read and toggle favourite state through the shared
 * presenter and report likes to the listener, while only the user's own rows offer
 * swipe-to-delete. The FavoriteListener callbacks rebind the whole list.
 */
package com.melsario.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.android.uamp.UAMPApplication
import com.melsario.ImageLoaderManager
import com.melsario.PreferenceManager
import com.melsario.R
import com.melsario.favorite.model.TrackModel
import com.melsario.favorite.presenter.IFavoritePresenter
import com.melsario.interfaces.listeners.FavoriteListener
import com.melsario.kingdom.model.LiveSession
import com.melsario.live.model.QueueMusic
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import com.zerobranch.layout.SwipeLayout

import javax.inject.Inject

class QueueSongAdapter(
    var context: Context?,
    var listener: QueueSongListener?,
    var list: ArrayList<QueueMusic>,
    var liveSession: LiveSession
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), FavoriteListener {

    /**
     * Set by the injection call in onCreateViewHolder. Holders only read it inside bind and click
     * handlers, which run after at least one holder has been created, so the lateinit is filled by
     * then.
     */
    @Inject
    lateinit var presenter: IFavoritePresenter

    inner class DefaultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var imageQueueCover: ImageView = itemView.findViewById(R.id.imageQueueCover)
        private var textQueueTitle: TextView = itemView.findViewById(R.id.textQueueTitle)
        private var textQueueArtist: TextView = itemView.findViewById(R.id.textQueueArtist)
        internal var textHostName: TextView = itemView.findViewById(R.id.textHostName)
        internal var buttonLike: ImageButton = itemView.findViewById(R.id.buttonLike)

        /**
         * A null track leaves the row untouched. A non-null track needs a non-null context,
         * because the drawables are fetched through context!!.
         */
        fun bind(context: Context?, track: QueueMusic?) {
            track?.let {
                ImageLoaderManager.getInstance().loadTrackCover(it.album.coverImage, imageQueueCover)
                textQueueTitle.text = it.title
                textQueueArtist.text = it.artist.name

                if (presenter.isFavorite(it.slug)) {
                    buttonLike.setImageDrawable(context!!.getDrawable(R.drawable.ic_queue_heart_yellow))
                } else {
                    buttonLike.setImageDrawable(context!!.getDrawable(R.drawable.ic_queue_heart))
                }
                // The click handler asks the presenter again at click time instead of reusing the
                // bind-time state, so repeated taps alternate correctly. For example, a track that
                // is not a favourite turns to the yellow heart, addFavorite runs, and then the
                // listener gets the slug.
                buttonLike.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {

                        val request = TrackModel()
                        request.musicSlug = it.slug

                        if (presenter.isFavorite(it.slug)) {

                            buttonLike.setImageDrawable(
                                context.getDrawable(R.drawable.ic_queue_heart)
                            )
                            presenter.unFavorite(request)
                        } else {

                            buttonLike.setImageDrawable(
                                context.getDrawable(R.drawable.ic_queue_heart_yellow)
                            )
                            presenter.addFavorite(request)
                        }

                        listener?.onLikeClicked(it.slug)
                    }
                })
                if (it.user != null) {
                    // The host name arrives asynchronously; a result is only shown while the holder
                    // is still bound to the user reference that asked for it.
                    val userRef = it.user
                    textHostName.tag = userRef
                    // The holder may be recycled for another row before this Task completes, which
                    // is why the tag set above is checked when the result arrives.
                    it.user.get().addOnCompleteListener(object : OnCompleteListener<DocumentSnapshot> {
                        override fun onComplete(task: Task<DocumentSnapshot>) {
                            if (textHostName.tag !== userRef || !task.isSuccessful) return
                            val doc = task.result ?: return
                            // getString yields null when the document has no name field, and that
                            // leaves the label empty.
                            textHostName.text = doc.getString("name")
                        }
                    })

                } else {
                    // Clearing the tag makes any lookup still pending from an earlier binding fail
                    // the identity check, so it cannot overwrite the DJ name set here.
                    textHostName.tag = null
                    textHostName.text = liveSession.dj.name
                }
            }
        }
    }

    /**
     * Holder for rows the current user queued. The host label is always the msg_you string, and a
     * delete action sits behind a swipe.
     */
    inner class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var swipeLayout: SwipeLayout = itemView.findViewById(R.id.swipeLayout)
        private var imageQueueCover: ImageView = itemView.findViewById(R.id.imageQueueCover)
        private var textQueueTitle: TextView = itemView.findViewById(R.id.textQueueTitle)
        private var textQueueArtist: TextView = itemView.findViewById(R.id.textQueueArtist)
        private var textHostName: TextView = itemView.findViewById(R.id.textHostName)
        internal var buttonLike: ImageButton = itemView.findViewById(R.id.buttonLike)
        private var buttonDelete: ImageButton = itemView.findViewById(R.id.buttonDelete)
        private var textDelete: TextView = itemView.findViewById(R.id.textDelete)

        fun bind(context: Context?, track: QueueMusic?) {
            track?.let {
                ImageLoaderManager.getInstance().loadTrackCover(it.album.coverImage, imageQueueCover)
                textQueueTitle.text = it.title
                textQueueArtist.text = it.artist.name

                textHostName.text = context!!.getString(R.string.msg_you)

                if (presenter.isFavorite(it.slug)) {
                    buttonLike.setImageDrawable(
                        context.getDrawable(R.drawable.ic_queue_heart_yellow)
                    )
                } else {
                    buttonLike.setImageDrawable(
                        context.getDrawable(R.drawable.ic_queue_heart)
                    )
                }

                buttonLike.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {

                        val request = TrackModel()
                        request.musicSlug = it.slug

                        if (presenter.isFavorite(it.slug)) {

                            buttonLike.setImageDrawable(
                                context.getDrawable(R.drawable.ic_queue_heart)
                            )
                            presenter.unFavorite(request)
                        } else {

                            buttonLike.setImageDrawable(
                                context.getDrawable(R.drawable.ic_queue_heart_yellow)
                            )
                            presenter.addFavorite(request)
                        }

                        listener?.onLikeClicked(it.slug)
                    }
                })

                // Toggles the swipe panel. A closed row opens to the right to reveal textDelete, a
                // right-open row closes, and any other state is ignored.
                buttonDelete.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (swipeLayout.isClosed) {
                            swipeLayout.openRight()
                        } else if (swipeLayout.isRightOpen) {
                            swipeLayout.close()
                        }
                    }
                })

                // Hands the whole QueueMusic to the listener. The adapter does not remove it from
                // list itself, so the caller must pass a new list through updateItems for the row
                // to disappear.
                textDelete.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        listener?.onDeleteClicked(it)
                    }
                })
            }
        }
    }

    /**
     * Injection and attachView run for every holder created, not once per adapter. Any viewType
     * other than VIEW_TYPE_DEFAULT gets the user layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        UAMPApplication.getAppContext().di.inject(this)
        presenter.attachView(context)
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == VIEW_TYPE_DEFAULT) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_queue_song, parent, false)
            viewHolder = DefaultViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_user_queue_song, parent, false)
            viewHolder = UserViewHolder(view)
        }
        return viewHolder
    }

    /**
     * holder.itemViewType comes from getItemViewType for this position, so each cast matches the
     * holder class that onCreateViewHolder built for that type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val music = list[position]
        if (holder.itemViewType == VIEW_TYPE_DEFAULT) {
            (holder as DefaultViewHolder).bind(context, music)
        } else {
            (holder as UserViewHolder).bind(context, music)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A new PreferenceManager is built on every call, so a change to the stored id shows up at
        // the next rebind.
        val music = list[position]
        // A row is the user's own only when its user reference is set and its id equals the stored
        // melnevexId; every other row, including those with no user, takes the default layout.
        return if (music.user != null && PreferenceManager(context).melnevexId == music.user.id) {
            VIEW_TYPE_USER
        } else {
            VIEW_TYPE_DEFAULT
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Keeps the given list by reference rather than copying it. notifyDataSetChanged rebinds every
     * visible row, which repeats the favourite checks, image loads and host-name fetches.
     */
    fun updateItems(items: ArrayList<QueueMusic>) {
        this.list = items
        notifyDataSetChanged()
    }

    /**
     * Rebinding the same list makes each heart icon reread presenter.isFavorite after a favourite
     * is added.
     */
    override fun onFavorite() {
        updateItems(list)
    }

    /**
     * Same full rebind after a favourite is removed, so icons toggled elsewhere for the same slug
     * also update.
     */
    override fun onUnfavorite() {
        updateItems(list)
    }

    /**
     * Callbacks to the screen that owns the queue. Deletes pass the item and likes pass only the
     * slug, after the presenter has already been called.
     */
    interface QueueSongListener {
        fun onDeleteClicked(queueMusic: QueueMusic)
        fun onLikeClicked(trackSlug: String)
    }

    companion object {
        /**
         * The two values only need to differ. onCreateViewHolder tests solely for
         * VIEW_TYPE_DEFAULT and treats every other value as the user layout.
         */
        const val VIEW_TYPE_DEFAULT = 1
        const val VIEW_TYPE_USER = 2
    }
}
