/*
 * Callback contract reporting fetched avatar images on success, or a bare failure.
 */
package com.melsario.live.view

import com.melsario.kingdom.model.Avatar

interface IAvatarImagesView {
    fun onGotAvatarImagesSuccess(avatarImages: ArrayList<Avatar>)
    fun onGotAvatarImagesFail()
}
