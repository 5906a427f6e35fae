/*
 * Lets the selection library use Avatar objects as keys, converting between keys and adapter
 * positions through the adapter.
 */
package com.melsario.live.components

import androidx.recyclerview.selection.ItemKeyProvider

import com.melsario.adapters.AvatarAdapter
import com.melsario.kingdom.model.Avatar

class AvatarKeyProvider(private val adapter: AvatarAdapter) :
    ItemKeyProvider<Avatar>(SCOPE_CACHED) {
    override fun getKey(position: Int): Avatar? =
        adapter.getItem(position)

    /**
     * Looks up by the avatar's id, so avatars sharing an id map to one position.
     */
    override fun getPosition(key: Avatar): Int =
        adapter.getPosition(key.id)
}
