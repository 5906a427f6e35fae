/*
 * Maps between list positions and Gift keys through GiftAdapter, with keys found by giftId;
 * SCOPE_CACHED limits lookups to items currently bound or cached.
 */
package com.melsario.repositories.coin.components

import androidx.recyclerview.selection.ItemKeyProvider

import com.melsario.adapters.GiftAdapter
import com.melsario.kingdom.model.Gift

class GiftItemKeyProvider(private val adapter: GiftAdapter) : ItemKeyProvider<Gift>(ItemKeyProvider.SCOPE_CACHED) {

    override fun getKey(position: Int): Gift? {
        return adapter.getItem(position)
    }

    override fun getPosition(key: Gift): Int {
        return adapter.getPosition(key.giftId)
    }
}
