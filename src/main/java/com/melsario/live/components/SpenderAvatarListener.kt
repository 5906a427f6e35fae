package com.melsario.live.components

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.melsario.ImageLoaderManager
import com.melsario.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot

/**
 * Spender avatar on live rooms.
 * @param listener provide [SpenderSnapshotListener.activity] to modify UI.
 */
class SpenderAvatarListener(private val listener: SpenderSnapshotListener) : OnCompleteListener<DocumentSnapshot> {

    /**
     * Shows the gold spender avatar only when the fetched user document has an avatarUrl;
     * otherwise the layout is left as it was.
     */
    override fun onComplete(task: Task<DocumentSnapshot>) {
        // task.result is only read when the fetch succeeded; a failed fetch skips the avatar.
        val topDonatorUrl = if (task.isSuccessful) task.result.get("avatarUrl") as String? else null
        if (topDonatorUrl != null) {
            val relativeLayoutGoldSpender = listener.activity.findViewById<RelativeLayout>(R.id.layoutGoldSpender)
            relativeLayoutGoldSpender.visibility = View.VISIBLE
            val imageViewGoldSpender = listener.activity.findViewById<ImageView>(R.id.imageGoldSpender)
            ImageLoaderManager.getInstance().loadImageWithRoundedCorner(topDonatorUrl, imageViewGoldSpender)
        }
    }
}
