/*
 * Shows recommended artists as a list of cards, each with a cover image, a title and a play/pause
 * button, and reports taps to an ArtistRecommendListener. A SelectionTracker keyed by the
 * ArtistRecommend objects themselves supplies each row's selected state at bind time. Playback
 * state lives on the model items: starting one artist clears the playing flag on every item and
 * rebinds the list, so at most one row shows a pause icon after a play tap. Rows are only bound
 * once the tracker has been set.
 */
package com.melsario.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.RecyclerView

import com.melsario.ImageLoaderManager
import com.melsario.R
import com.melsario.kingdom.model.ArtistRecommend

import java.util.ArrayList

class ArtistRecommendAdapter(
    var context: Context?,
    var listener: ArtistRecommendListener?,
    var list: ArrayList<ArtistRecommend>,
) : RecyclerView.Adapter<ArtistRecommendAdapter.ViewHolder>() {

    /**
     * Must be set before rows are bound; while it is null, onBindViewHolder leaves holders
     * unbound.
     */
    var tracker: SelectionTracker<ArtistRecommend>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_artist_recommend, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val artistRecommend = list[position]
        // With no tracker nothing is bound, so a recycled holder keeps its previous row's image,
        // text and listeners.
        tracker?.let {
            holder.bind(context, list[position], it.isSelected(artistRecommend))
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun getItem(position: Int): ArtistRecommend {
        return list[position]
    }

    /**
     * Linear scan by id that returns the index of the first match, or -1 when no item has that id;
     * for example, ids [4, 7, 7] and id 7 give 1.
     */
    fun getPosition(id: Int): Int {
        var position = 0
        for (artistRecommend in list) {
            if (artistRecommend.id == id) {
                return position
            }
            position++
        }
        return -1
    }

    /**
     * Replaces the backing list reference and forces a full rebind of every row.
     */
    internal fun updateItems(items: ArrayList<ArtistRecommend>) {
        list = items
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val layoutContainer: RelativeLayout = itemView.findViewById(R.id.layoutContainer)
        private val imageCover: ImageView = itemView.findViewById(R.id.imageCover)
        private val textTitle: TextView = itemView.findViewById(R.id.textTitle)
        val buttonPlay: ImageView = itemView.findViewById(R.id.buttonPlay)
        private val viewSelected: CardView = itemView.findViewById(R.id.viewSelected)

        /**
         * Selection and playing state are redrawn from scratch on every bind, and both click
         * listeners are re-attached to capture the current item. The context must be non-null when
         * the colour and drawable lookups run.
         */
        fun bind(context: Context?, artistRecommend: ArtistRecommend, isSelected: Boolean = false) {
            ImageLoaderManager.getInstance().loadBackground(artistRecommend.getArtistImagePreviewUrl(), imageCover)
            textTitle.text = artistRecommend.getArtistName()

            // The activated flag lets state-list backgrounds in the layout react to selection.
            itemView.isActivated = isSelected
            layoutContainer.isActivated = isSelected
            if (isSelected) {
                textTitle.setTextColor(ContextCompat.getColor(context!!, R.color.fg_yellow))
                viewSelected.visibility = View.VISIBLE
            } else {
                textTitle.setTextColor(ContextCompat.getColor(context!!, R.color.bg_white))
                viewSelected.visibility = View.GONE
            }

            if (artistRecommend.isPlaying()) {
                buttonPlay.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pause_circle_filled_black_yellow))
            } else {
                buttonPlay.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_circle_filled_black_yellow))
            }

            // The click handler flips the icon and the item's flag directly, rather than waiting
            // for a rebind, so the tapped row updates at once.
            buttonPlay.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (artistRecommend.isPlaying()) {
                        buttonPlay.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_circle_filled_black_yellow))
                        artistRecommend.setPlaying(false)
                        listener?.onPause(artistRecommend)
                    } else {
                        // Clearing every flag first keeps only one item marked as playing.
                        // notifyDataSetChanged inside updateItems only schedules the rebind, so
                        // other rows redraw with the play icon on a later layout pass, after this
                        // handler has set the tapped item to playing.
                        for (item in list) {
                            item.setPlaying(false)
                        }
                        updateItems(list)
                        buttonPlay.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pause_circle_filled_black_yellow))
                        artistRecommend.setPlaying(true)

                        listener?.onPlay(artistRecommend)
                    }
                }
            })

            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener?.onSelected(artistRecommend)
                }
            })
        }

        /**
         * Gives the selection library the holder's adapter position and uses the model object
         * itself as the selection key.
         */
        fun getItemDetails(): ItemDetailsLookup.ItemDetails<ArtistRecommend> =
            object : ItemDetailsLookup.ItemDetails<ArtistRecommend>() {
                override fun getPosition(): Int = adapterPosition
                override fun getSelectionKey(): ArtistRecommend? = list[position]
            }
    }

    interface ArtistRecommendListener {
        fun onSelected(artistRecommend: ArtistRecommend)
        fun onPlay(artistRecommend: ArtistRecommend)
        fun onPause(artistRecommend: ArtistRecommend)
    }
}
