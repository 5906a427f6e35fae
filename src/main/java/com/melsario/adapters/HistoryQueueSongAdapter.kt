/*
 * Shows the songs already played in a live session's queue, each row with its cover, title,
 * artist, host name and like and share buttons. The favorite presenter is injected and attached on
 * the first holder creation, so it is ready before any row binds. Like clicks flip the heart icon
 * and send the slug to the presenter, and the favorite callbacks rebind the whole list so every
 * icon is read again from the presenter. Host names load asynchronously from the queued user's
 * document, with the view tag guarding against recycled rows.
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
import com.melsario.R
import com.melsario.ShareComposer
import com.melsario.Utility
import com.melsario.favorite.model.TrackModel
import com.melsario.favorite.presenter.IFavoritePresenter
import com.melsario.interfaces.listeners.FavoriteListener
import com.melsario.kingdom.model.LiveSession
import com.melsario.kingdom.model.Track
import com.melsario.live.model.QueueMusic
import java.util.ArrayList
import javax.inject.Inject

class HistoryQueueSongAdapter(var context: Context?, var list: ArrayList<QueueMusic>, var liveSession: LiveSession) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), FavoriteListener {


    /**
     * Filled in onCreateViewHolder, not at construction, so it must not be read before the first
     * view holder has been created.
     */
    @Inject
    lateinit var presenter: IFavoritePresenter

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Runs for every holder created, so injection and attachView repeat each time; this
        // adapter is the view that gets onFavorite and onUnfavorite.
        UAMPApplication.getAppContext().di.inject(this)
        presenter.attachView(context, this)
        val v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_queue_song, parent, false)
        return DefaultViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val track = list.get(position)
        (holder as DefaultViewHolder).bind(context, track)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Stores the caller's list reference and then redraws every row.
     */
    fun updateItems(items: ArrayList<QueueMusic>) {
        this.list = items
        this@HistoryQueueSongAdapter.notifyDataSetChanged()
    }

    inner class DefaultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        private var imageQueueCover: ImageView = itemView.findViewById(R.id.imageQueueCover)
        private var textQueueTitle: TextView = itemView.findViewById(R.id.textQueueTitle)
        private var textQueueArtist: TextView = itemView.findViewById(R.id.textQueueArtist)
        var textHostName: TextView = itemView.findViewById(R.id.textHostName)
        var buttonLike: ImageButton = itemView.findViewById(R.id.buttonLike)
        private var buttonShare: ImageButton = itemView.findViewById(R.id.buttonShare)

        fun bind(context: Context?, track: QueueMusic?) {

            if (track == null) {
                return
            }

            // Album and artist are asserted non-null, so a queue entry missing either one throws
            // while binding.
            ImageLoaderManager.getInstance().loadTrackCover(track.album!!.coverImage, imageQueueCover)

            textQueueTitle.setText(track.title)
            textQueueArtist.setText(track.artist!!.name)

            // The icon shows the favorite state at bind time; the click handler below checks the
            // presenter again instead of relying on the icon.
            if (presenter.isFavorite(track.slug)) {
                buttonLike.setImageDrawable(context!!.getDrawable(R.drawable.ic_queue_heart_yellow))
            } else {
                buttonLike.setImageDrawable(context!!.getDrawable(R.drawable.ic_queue_heart))
            }

            // A new TrackModel carrying only the slug goes to the presenter, and the icon is
            // switched before the presenter call is made.
            buttonLike.setOnClickListener {
                val favoriteItem = TrackModel()
                favoriteItem.musicSlug = track.slug
                if (presenter.isFavorite(track.slug)) {
                    buttonLike.setImageDrawable(context.getDrawable(R.drawable.ic_queue_heart))
                    presenter.unFavorite(favoriteItem)
                } else {
                    buttonLike.setImageDrawable(context.getDrawable(R.drawable.ic_queue_heart_yellow))
                    presenter.addFavorite(favoriteItem)
                }
            }


            buttonShare.setOnClickListener {
                // The queued item is cast to Track because shareMusic needs its title, artist and
                // slugs.
                this@HistoryQueueSongAdapter.shareMusic(context, track as Track)
            }

            // Host name comes from the queued user's document, falling back to the session's DJ
            textHostName.tag = track
            if (track.getUser() != null) {
                // The lookup finishes asynchronously, so the name is only shown if the row still
                // shows this item and the task succeeded.
                track.getUser().get().addOnCompleteListener { task ->
                    if (textHostName.tag !== track || !task.isSuccessful) return@addOnCompleteListener
                    // Reads the "name" field of the fetched document, which is null when the field
                    // is absent.
                    val string = task.result.getString("name")
                    textHostName.setText(string)
                }
            } else {
                // Reached only when the entry has no user; the DJ is asserted non-null, so a
                // session without one throws here.
                textHostName.setText(liveSession.getDj()!!.name)
            }

        }
    }


    /**
     * Fills the localized share message with the title and artist name, then hands it to the share
     * intent along with a music share link built from the artist and music slugs.
     */
    internal fun shareMusic(context: Context?, track: Track) {
        val title = track.title
        val artist = track.artist!!.name
        val descriptionMessage = context!!.getString(R.string.msg_share_track, title, artist)

        Utility.shareIntent(context, descriptionMessage, ShareComposer.Builder()
                .setArtistSlug(track.artist!!.slug)
                .setMusicSlug(track.slug)
                .buildMusicShare())
    }

    /**
     * Both favorite callbacks rebind every row with the current list, so each heart icon is read
     * again from the presenter.
     */
    override fun onFavorite() {
        updateItems(this@HistoryQueueSongAdapter.list)
    }

    override fun onUnfavorite() {
        updateItems(this@HistoryQueueSongAdapter.list)
    }
}
