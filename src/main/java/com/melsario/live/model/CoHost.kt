/*
 * Holds one co-host's stream data together with references to its on-screen layout views and an
 * audio level.
 */
package com.melsario.live.model

import android.widget.ImageView
import android.widget.RelativeLayout
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

data class CoHost(
    var id: String? = null,
    var streamId: String? = null,
    var name: String? = null,
    var avatarUrl: String? = null,
    @JvmField var isApproved: Boolean? = null,
    @JvmField var isMicrophoneOn: Boolean? = null,
    var background: RelativeLayout? = null,
    var imageView: ImageView? = null,
    var audioLevel: Float? = 0F,
    @ServerTimestamp var timeStamp: Date? = null
)
