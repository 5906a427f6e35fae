/*
 * Shows a list of gifts, each row with an animated cover, the gift name and its coin cost, and
 * ties each row to a selection tracker whose keys are the Gift objects themselves. Row clicks go
 * to the GiftListener, and getPosition turns a gift id back into a row index.
 */
package com.melsario.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.RecyclerView
import com.melsario.ImageLoaderManager
import com.melsario.R
import com.melsario.kingdom.model.Gift
import pl.droidsonroids.gif.GifTextureView

class GiftAdapter(var context: Context?
                  , var listener: GiftListener?
                  , var list: List<Gift>) : RecyclerView.Adapter<GiftAdapter.ViewHolder>() {
    /**
     * Assigned from outside after construction and read on every bind to decide whether a row is
     * drawn as selected.
     */
    var tracker: SelectionTracker<Gift>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftAdapter.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_gift, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: GiftAdapter.ViewHolder, position: Int) {

        val item = list[position]

        // Items are only bound once a selection tracker is attached
        tracker?.let {
            holder.bind(item, it.isSelected(item))
        }
    }

    fun getItem(position: Int): Gift? {
        return list[position]
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var imageCover: GifTextureView = itemView.findViewById<GifTextureView>(R.id.image_cover)
        var textTitle: TextView = itemView.findViewById<TextView>(R.id.text_title)
        var textDescription: TextView = itemView.findViewById<TextView>(R.id.text_description)

        public fun bind(gift: Gift, isSelected: Boolean = false) {

            ImageLoaderManager.getInstance().loadGiftDrawable(gift.giftId, imageCover)

            textTitle.text = gift.giftName
            // The "%,d" pattern adds locale grouping separators, so 12500 coins show as "12,500"
            // in an English locale.
            textDescription.text = String.format("%,d", gift.coin)

            // Reset on every bind because holders are recycled; otherwise a reused row could keep
            // the previous gift's activated state.
            itemView.isActivated = isSelected
            // The click only notifies the listener and leaves the tracker's selection alone; with
            // a null listener the click does nothing.
            itemView.setOnClickListener {
                listener?.onSelected(gift)
            }
        }


        /**
         * Lets the selection library map a touched row to its position and key; the key is the
         * gift at the holder's current adapter position.
         */
        fun getItemDetails(): ItemDetailsLookup.ItemDetails<Gift> =
                object: ItemDetailsLookup.ItemDetails<Gift>() {
                    override fun getPosition(): Int = adapterPosition
                    override fun getSelectionKey(): Gift? = list[getPosition()]
                }

    }

    /**
     * Linear scan that returns the first matching index, or -1 when no gift has this id, including
     * for an empty list.
     */
    fun getPosition(giftId: String): Int {
        for( (i, gift) in list.withIndex() ) {
            if( gift.giftId == giftId ) {
                return i
            }
        }
        return -1
    }

    interface GiftListener {
        fun onSelected( gift: Gift )
    }
}
