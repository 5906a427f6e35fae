/*
 * Shows co-hosts in a RecyclerView, each row with a rounded avatar, a name and a microphone icon
 * picked from the co-host's microphone flag and audio level. updateItems replaces the whole list
 * and redraws every row. The nullable context is used only to fetch the icon drawables.
 */
package com.melsario.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melsario.ImageLoaderManager
import com.melsario.R
import com.melsario.live.model.CoHost

class CoHostAdapter(var context: Context?, var list: ArrayList<CoHost>) : RecyclerView.Adapter<CoHostAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context).inflate(R.layout.item_co_host, parent, false)
        return ViewHolder(inflater)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(context, list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Takes the new list by reference and redraws every row, because no per-item diff is computed.
     */
    fun updateItems(items: ArrayList<CoHost>) {
        list = items
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val imageCoHost: ImageView = itemView.findViewById(R.id.imageCoHost)
        private val textCoHost: TextView = itemView.findViewById(R.id.textCoHost)
        private val imageMicrophone: ImageView = itemView.findViewById(R.id.imageMicrophone)

        /**
         * A null co-host leaves the row as it was, so a recycled row keeps what it last showed.
         */
        fun bind(context: Context?, coHost: CoHost?) {
            if (coHost != null) {
                ImageLoaderManager.getInstance().loadImageWithRoundedCorner(coHost.avatarUrl, imageCoHost)
                textCoHost.text = coHost.name
                // isMicrophoneOn must be non-null, and audioLevel too when the mic is on, or the
                // !! throws. A null context sets the icon to null.
                if (coHost.isMicrophoneOn!!) {
                    // Only levels strictly above 0.1 pick the yellow icon: 0.3 gives yellow, while
                    // 0.1 or 0.05 give the plain on icon.
                    if (coHost.audioLevel!! > 0.1) {
                        imageMicrophone.setImageDrawable(context?.getDrawable(R.drawable.ic_mic_bottom_yellow))
                    } else {
                        imageMicrophone.setImageDrawable(context?.getDrawable(R.drawable.ic_mic_bottom_on))
                    }
                } else {
                    imageMicrophone.setImageDrawable(context?.getDrawable(R.drawable.ic_mic_bottom_off))
                }
            }
        }
    }
}
