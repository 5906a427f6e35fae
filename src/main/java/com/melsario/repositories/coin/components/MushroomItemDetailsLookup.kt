/*
 * Maps a touch to the Coin row under it for the selection library, or to null when the touch hits
 * no row; the cast assumes every child is a MushroomAdapter.ViewHolder.
 */
package com.melsario.repositories.coin.components

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView
import com.melsario.adapters.MushroomAdapter
import com.melsario.kingdom.model.Coin

class MushroomItemDetailsLookup(private val recyclerView: RecyclerView) : ItemDetailsLookup<Coin>() {

    override fun getItemDetails(event: MotionEvent): ItemDetails<Coin>? {
        val view = recyclerView.findChildViewUnder(event.x, event.y)
        if (view != null) {
            val viewHolder = recyclerView.getChildViewHolder(view) as MushroomAdapter.ViewHolder
            return viewHolder.getItemDetails()
        }
        return null
    }
}
