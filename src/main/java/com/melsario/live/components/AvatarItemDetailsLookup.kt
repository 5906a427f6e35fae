/*
 * Tells the selection library which Avatar item lies under a touch by asking the view holder at
 * the event's coordinates for its details, or returns null when no child is there.
 */
package com.melsario.live.components

import android.view.MotionEvent

import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView

import com.melsario.adapters.AvatarAdapter
import com.melsario.kingdom.model.Avatar

class AvatarItemDetailsLookup(private val recyclerView: RecyclerView) : ItemDetailsLookup<Avatar>() {
    override fun getItemDetails(event: MotionEvent): ItemDetails<Avatar>? =
        recyclerView.findChildViewUnder(event.x, event.y)?.let {
            // Any holder that is not a UserViewHolder is cast to AvatarViewHolder, so the list
            // must hold only these two types.
            if (recyclerView.getChildViewHolder(it) is AvatarAdapter.UserViewHolder) {
                (recyclerView.getChildViewHolder(it) as AvatarAdapter.UserViewHolder).getItemDetails()
            } else {
                (recyclerView.getChildViewHolder(it) as AvatarAdapter.AvatarViewHolder).getItemDetails()
            }
        }
}
