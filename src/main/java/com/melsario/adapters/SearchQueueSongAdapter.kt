/*
 * Shows a list of tracks as RecyclerView rows, each inflated from item_search_queue_song and
 * filled with cover, title, artist and duration. onBindViewHolder hands the track at each position
 * to ViewHolder.bind, which loads the cover through ImageLoaderManager and sends both a row tap
 * and an add-button tap to the same listener callback.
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
import com.melsario.ImageLoaderManager
import com.melsario.R
import com.melsario.kingdom.model.Track

/**
 * The list is read on every bind and count, so mutating it needs the matching notify call before
 * rows update.
 */
class SearchQueueSongAdapter(
    var context: Context?,
    var listener: SearchQueueSongListener?,
    var list: ArrayList<Track>,
) :
    RecyclerView.Adapter<SearchQueueSongAdapter.ViewHolder>() {

    /**
     * Gets the tapped track, whether from the whole row or the add button.
     */
    interface SearchQueueSongListener {
        fun onClicked(track: Track)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val imageQueueCover: ImageView = itemView.findViewById(R.id.imageQueueCover)
        private val textQueueTitle: TextView = itemView.findViewById(R.id.textQueueTitle)
        private val textQueueArtist: TextView = itemView.findViewById(R.id.textQueueArtist)
        private val textDuration: TextView = itemView.findViewById(R.id.textDuration)
        private val buttonAdd: ImageButton = itemView.findViewById(R.id.buttonAdd)

        /**
         * A null track leaves the row untouched, so a recycled holder keeps its previous text,
         * cover and click handlers.
         */
        fun bind(context: Context?, track: Track?) {
            track?.let {
                ImageLoaderManager.getInstance().loadTrackCover(track.album.coverImage, imageQueueCover)
                textQueueTitle.text = track.title
                textQueueArtist.text = track.artist.name
                textDuration.text = track.duration
                // Handlers are set again on each bind so a recycled row reports its current track.
                itemView.setOnClickListener {
                    listener?.onClicked(track)
                }
                buttonAdd.setOnClickListener {
                    listener?.onClicked(track)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing parent with attachToRoot false gives the row its layout params, while
        // RecyclerView attaches the view itself.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search_queue_song, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(context, list[position])
    }

    override fun getItemCount(): Int = list.size


}
