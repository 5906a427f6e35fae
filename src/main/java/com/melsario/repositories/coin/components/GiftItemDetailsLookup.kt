/*
 * Lets the RecyclerView selection library find the gift row under a touch: the touched child's
 * holder, cast to GiftAdapter.ViewHolder, supplies the details, and empty space gives null.
 */
package com.melsario.repositories.coin.components

import android.view.MotionEvent

import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView

import com.melsario.adapters.GiftAdapter
import com.melsario.kingdom.model.Gift

class GiftItemDetailsLookup(private val recyclerView: RecyclerView) : ItemDetailsLookup<Gift>() {
    override fun getItemDetails(event: MotionEvent): ItemDetails<Gift>? {
        val view = recyclerView.findChildViewUnder(event.x, event.y)

        if (view != null) {
            return (recyclerView.getChildViewHolder(view) as GiftAdapter.ViewHolder).getItemDetails()
        }

        return null
    }
}
