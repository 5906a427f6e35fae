/*
 * Converts between list positions and Coin keys through MushroomAdapter, finding a position by
 * productId; SCOPE_CACHED limits key lookups to items that are laid out or cached.
 */
package com.melsario.repositories.coin.components

import androidx.recyclerview.selection.ItemKeyProvider
import com.melsario.adapters.MushroomAdapter
import com.melsario.kingdom.model.Coin

class MushroomItemKeyProvider(
    private val adapter: MushroomAdapter
) : ItemKeyProvider<Coin>(SCOPE_CACHED) {

    override fun getKey(position: Int): Coin {
        return adapter.getItem(position)
    }

    override fun getPosition(key: Coin): Int {
        return adapter.getPosition(key.productId)
    }
}
