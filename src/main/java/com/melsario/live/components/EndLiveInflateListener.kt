package com.melsario.live.components

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView

import com.melsario.R

/**
 * Fills the end-of-live layout once the stub inflates; restId must be a drawable resource id.
 * Serves both live rooms. The layout must contain image_live_end, text_title and
 * text_description, or findViewById returns null and the call throws.
 */
class EndLiveInflateListener(private val restId: Int, private val title: String, private val description: String) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub, endLiveLayout: View) {
        val image = endLiveLayout.findViewById<ImageView>(R.id.image_live_end)
        image.setImageResource(restId)

        val titleText = endLiveLayout.findViewById<TextView>(R.id.text_title)
        titleText.text = title

        val descriptionText = endLiveLayout.findViewById<TextView>(R.id.text_description)
        descriptionText.text = description
    }
}
