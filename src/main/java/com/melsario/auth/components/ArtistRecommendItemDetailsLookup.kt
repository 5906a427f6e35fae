/*
 * Maps a touch point to the selection details of the artist card under it, so the selection
 * tracker knows which item a gesture hits; it returns null when the touch falls between cards.
 */
package com.melsario.auth.components

import android.view.MotionEvent

import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView

import com.melsario.adapters.ArtistRecommendAdapter
import com.melsario.kingdom.model.ArtistRecommend

class ArtistRecommendItemDetailsLookup (
        private val recyclerView: RecyclerView
) : ItemDetailsLookup<ArtistRecommend>() {
    override fun getItemDetails(e: MotionEvent): ItemDetails<ArtistRecommend>? {
        val view = recyclerView.findChildViewUnder(e.x, e.y)
        if(view != null) {
            val viewHolder = recyclerView.getChildViewHolder(view)
            // Requires every child in the list to be an ArtistRecommendAdapter.ViewHolder.
            return (viewHolder as ArtistRecommendAdapter.ViewHolder).getItemDetails()
        }
        return null

    }
}
