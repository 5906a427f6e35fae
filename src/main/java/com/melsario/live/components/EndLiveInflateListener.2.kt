package com.melsario.live.components

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import com.melsario.R

/**
 * Fills the end-of-live screen once its ViewStub is inflated, using an image resource, a title and
 * a description.
 */
class EndLiveInflateListener(restId: Int, title: String, description: String): ViewStub.OnInflateListener {

    private val restId: Int
    private val title: String
    private val description: String

    init {
        this.restId = restId
        this.title = title
        this.description = description
    }

    override fun onInflate(stub: ViewStub?, inflated: View?) {
        // inflated is asserted non-null. The layout must contain image_live_end, textTitle and
        // text_description, or findViewById returns null and the call throws.
        inflated!!.findViewById<ImageView>(R.id.image_live_end).setImageResource(restId)
        inflated.findViewById<TextView>(R.id.textTitle).text = title
        inflated.findViewById<TextView>(R.id.text_description).text = description
    }

}
