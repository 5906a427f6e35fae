/*
 * Callback contract receiving a fetched LiveSession on success, or a bare error signal.
 */
package com.melsario.live.view

import com.melsario.kingdom.model.LiveSession

interface ILiveSessionView {
    fun onFetchSuccess(liveSession: LiveSession)
    fun onFetchError()
}
