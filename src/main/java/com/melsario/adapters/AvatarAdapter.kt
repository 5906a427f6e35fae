/*
 * Lays out an avatar picker in which the first row is always the user's own image, with a
 * choose-photo button, and every later row is a stock avatar. getItemViewType picks the holder
 * type purely by position, and onBindViewHolder casts to the matching holder. A SelectionTracker
 * keyed by Avatar objects drives each row's activated state. Taps go to an AvatarListener as the
 * bound position or as a request to pick a photo.
 */
package com.melsario.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.RecyclerView

import com.melsario.ImageLoaderManager
import com.melsario.R
import com.melsario.kingdom.model.Avatar

import java.util.ArrayList

class AvatarAdapter(
    var list: ArrayList<Avatar>,
    var listener: AvatarListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Binding only happens while this is non-null.
     */
    var tracker: SelectionTracker<Avatar>? = null

    companion object {
        const val VIEW_TYPE_USER = 1
        const val VIEW_TYPE_AVATAR = 2
    }

    /**
     * Any view type other than VIEW_TYPE_USER gets the avatar layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_USER) {
            UserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_user_image, parent, false))
        } else {
            AvatarViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_avatar_image, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val avatar = list[position]
        tracker?.let {
            if (holder.itemViewType == VIEW_TYPE_USER) {
                (holder as UserViewHolder).bind(position, avatar, it.isSelected(avatar))
            } else {
                (holder as AvatarViewHolder).bind(position, avatar, it.isSelected(avatar))
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun getItem(position: Int): Avatar {
        return list[position]
    }

    /**
     * Returns the index of the first avatar with this id, or -1 if none matches; ids [2, 5] and id
     * 5 give 1.
     */
    fun getPosition(avatarId: Int): Int {
        var position = 0
        for (avatar in list) {
            if (avatar.id == avatarId) {
                return position
            }
            position++
        }
        return -1
    }

    /**
     * The type depends only on the index, so list[0] must be the user entry: with three items,
     * types are USER, AVATAR, AVATAR.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            VIEW_TYPE_USER
        } else {
            VIEW_TYPE_AVATAR
        }
    }

    inner class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val imageAvatar: ImageView
        private val buttonChoosePhoto: ImageView

        init {
            imageAvatar = itemView.findViewById(R.id.imageAvatar)
            buttonChoosePhoto = itemView.findViewById(R.id.imageChoosePhoto)
        }

        /**
         * The image is only loaded when avatarUrl is non-null and non-empty. Otherwise imageAvatar
         * keeps whatever it showed before. The click listener captures the position passed at bind
         * time, not a live adapter position.
         */
        fun bind(position: Int, avatar: Avatar, isSnapped: Boolean = false) {
            itemView.isActivated = isSnapped
            avatar.avatarUrl?.let { avatarUrl ->
                if (avatarUrl != "")
                    ImageLoaderManager.getInstance().loadImageWithRoundedCorner(avatarUrl, imageAvatar)
            }
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener?.onAvatarClicked(position)
                }
            })
            // The photo button has its own listener, so tapping it reports onUserImageClicked
            // rather than a row click.
            buttonChoosePhoto.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener?.onUserImageClicked()
                }
            })
        }

        /**
         * The selection key is the Avatar object itself, taken from the list.
         */
        fun getItemDetails(): ItemDetailsLookup.ItemDetails<Avatar> =
            object : ItemDetailsLookup.ItemDetails<Avatar>() {
                override fun getPosition(): Int = adapterPosition
                override fun getSelectionKey(): Avatar? = list[position]
            }
    }

    inner class AvatarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageAvatar: ImageView

        init {
            imageAvatar = itemView.findViewById(R.id.imageAvatar)
        }

        /**
         * Unlike the user row, the URL is passed to the image loader unchecked, even when it is
         * null or empty.
         */
        fun bind(position: Int, avatar: Avatar, isSnapped: Boolean = false) {
            itemView.isActivated = isSnapped
            ImageLoaderManager.getInstance().loadImageWithRoundedCorner(avatar.avatarUrl, imageAvatar)
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener?.onAvatarClicked(position)
                }
            })
        }

        /**
         * Same key scheme as the user holder, so selection works uniformly across both row types.
         */
        fun getItemDetails(): ItemDetailsLookup.ItemDetails<Avatar> =
            object : ItemDetailsLookup.ItemDetails<Avatar>() {
                override fun getPosition(): Int = adapterPosition
                override fun getSelectionKey(): Avatar? = list[position]
            }
    }

    interface AvatarListener {
        fun onAvatarClicked(position: Int)
        fun onUserImageClicked()
    }
}
