/*
 * Shows a list of Coin purchase options in a RecyclerView, one row per coin with its count, an
 * optional bonus badge and a price, styled by whether the selection tracker marks that Coin
 * selected. The adapter inflates each row, fills it through ViewHolder.bind and passes row taps to
 * MushroomListener. The tracker must be assigned before rows bind, since onBindViewHolder does
 * nothing while it is null. getItemDetails lets the selection library map a row to its Coin key.
 */
package com.melsario.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.RecyclerView
import com.melsario.R
import com.melsario.kingdom.model.Coin
import java.text.DecimalFormat

class MushroomAdapter(
    var context: Context?,
    var listener: MushroomListener?,
    var list:List<Coin>)
    : RecyclerView.Adapter<MushroomAdapter.ViewHolder>() {

    /**
     * Keys are the Coin objects themselves, so isSelected depends on how Coin defines equality.
     */
    var tracker: SelectionTracker<Coin>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_mushroom, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val coin: Coin = list.get(position)
        tracker?.let {
            holder.bind(context, coin, it.isSelected(coin))
        }
    }

    fun getItem(position: Int): Coin {
        return list.get(position)
    }

    /**
     * Linear scan that returns the zero-based index of the first Coin with a matching productId,
     * or -1 when the list is empty or nothing matches; for ids ["a","b"] and "b", index goes 0
     * then 1 and 1 is returned.
     */
    fun getPosition(productId: String): Int {
        var index = -1

        for (data: Coin in list) {
            index++
            if (data.productId.equals(productId)) {
                return index
            }
        }
        return -1
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var textMushroomCount: TextView = itemView.findViewById(R.id.text_mushroom_count)
        private var layoutBonus: RelativeLayout = itemView.findViewById(R.id.layout_bonus)
        private var textBonus: TextView = itemView.findViewById(R.id.text_bonus)
        private var textPrice: TextView = itemView.findViewById(R.id.text_price)

        fun bind(context: Context?, coin: Coin, isSelected: Boolean = false) {
            // Grouping follows the default locale, e.g. 12000 shows as "12,000" in an English
            // locale.
            textMushroomCount.text = String.format("%,d", coin.coin)

            // Only a positive bonus changes the badge views.
            if (coin.bonus > 0) {
                layoutBonus.visibility = View.VISIBLE

                // Background depends on the size of the bonus
                if(coin.bonus < 1000) {
                    // The background goes up one tier per power of ten: a bonus of 2,500 fails <
                    // 1000, passes < 10000 and gets bg_bonus_1000, while 100,000 or more gets
                    // bg_bonus_100000.
                    layoutBonus.background = ContextCompat.getDrawable(context!!, R.drawable.bg_bonus_100)
                } else if(coin.bonus < 10000) {
                    layoutBonus.background = ContextCompat.getDrawable(context!!, R.drawable.bg_bonus_1000)
                } else if(coin.bonus < 100000) {
                    layoutBonus.background = ContextCompat.getDrawable(context!!, R.drawable.bg_bonus_10000)
                } else if(coin.bonus >= 100000) {
                    layoutBonus.background = ContextCompat.getDrawable(context!!, R.drawable.bg_bonus_100000)
                }

                textBonus.text = context?.getString(R.string.msg_bonus, String.format("%,d", coin.bonus))
            }

            // "#,###.00" always shows two decimals, so 1234.5 becomes "1,234.50", and 0.99 becomes
            // ".99" because no integer digit is required.
            textPrice.text = context?.getString(R.string.msg_price, DecimalFormat("#,###.00").format(coin.price))

            // Setting the activated state lets activated-state drawables on the row follow the
            // selection.
            itemView.isActivated = isSelected

            if(isSelected) {
                textMushroomCount.setTextColor(ContextCompat.getColor(context!!, R.color.fg_yellow))
                textPrice.setTextColor(ContextCompat.getColor(context!!, R.color.fg_yellow))
            } else {
                textMushroomCount.setTextColor(ContextCompat.getColor(context!!, R.color.soft_white))
                textPrice.setTextColor(ContextCompat.getColor(context!!, R.color.gray_500))
            }

            // The click listener is replaced on every bind, so a recycled row reports its current
            // Coin.
            itemView.setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View) {
                    listener?.onSelected(coin)
                }
            })
        }

        fun getItemDetails(): ItemDetailsLookup.ItemDetails<Coin> {
            return object : ItemDetailsLookup.ItemDetails<Coin>() {
                override fun getPosition(): Int = adapterPosition
                /**
                 * The key is read from list at the holder's current adapter position, the same
                 * Coin that onBindViewHolder bound.
                 */
                override fun getSelectionKey(): Coin = list.get(getPosition())
            }
        }
    }

    interface MushroomListener {
        fun onSelected(coin: Coin)
    }
}
