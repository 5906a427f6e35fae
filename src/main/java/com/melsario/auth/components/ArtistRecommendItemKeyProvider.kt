/*
 * Converts between adapter positions and ArtistRecommend keys for the selection tracker, using the
 * cached scope.
 */
package com.melsario.auth.components

import androidx.recyclerview.selection.ItemKeyProvider

import com.melsario.adapters.ArtistRecommendAdapter
import com.melsario.kingdom.model.ArtistRecommend

class ArtistRecommendItemKeyProvider (
        private val adapter: ArtistRecommendAdapter
) : ItemKeyProvider<ArtistRecommend>(SCOPE_CACHED) {
    override fun getKey(position: Int): ArtistRecommend? {
        return adapter.getItem(position)
    }

    override fun getPosition(key: ArtistRecommend): Int {
        // The position is found by the item's id.
        return adapter.getPosition(key.id)
    }
}
