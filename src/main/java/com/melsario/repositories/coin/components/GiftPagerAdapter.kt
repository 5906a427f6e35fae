/*
 * Pages a gift catalogue: each entry in the response's data becomes a four-column grid of its
 * gifts, with at most one gift selected at a time. When a page is built, a GiftAdapter, a
 * RecyclerView and a SelectionTracker are wired together. The tracker's observer tells the
 * GiftPagerListener whether sending is allowed and which gift was chosen. It also logs each
 * selection as an analytics event. All pages are discarded on a data change, so a new response
 * rebuilds every grid.
 */
package com.melsario.repositories.coin.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.amplitude.api.Amplitude
import com.melsario.R
import com.melsario.adapters.GiftAdapter
import com.melsario.kingdom.model.Gift
import com.melsario.kingdom.response.search.GiftResponse
import org.json.JSONObject
import java.lang.ref.WeakReference

class GiftPagerAdapter(
    context: Context,
    giftResponse: GiftResponse?,
    listener: GiftPagerListener
) : PagerAdapter() {

    /**
     * Held weakly so the adapter does not keep the context alive; each get() yields null once the
     * context has been collected.
     */
    var mContext: WeakReference<Context> = WeakReference(context)
    /**
     * Must be non-null before the pager asks for a page or a count, since both dereference it with
     * !!.
     */
    var mGiftResponse: GiftResponse? = giftResponse
    var mListener: GiftPagerListener = listener

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View = LayoutInflater.from(mContext.get()).inflate(R.layout.layout_recycler_view, null)

        // Create GiftAdapter
        var tracker: SelectionTracker<Gift>? = null
        // The click callback forwards to the tracker, which is only built after the RecyclerView
        // is set up; until then the safe call makes a tap do nothing.
        val adapter = GiftAdapter(mContext.get(), object : GiftAdapter.GiftListener {
            override fun onSelected(gift: Gift) {
                tracker?.select(gift)
            }
        }, mGiftResponse!!.data[position].gifts)

        // Setup RecyclerView
        val recyclerView: RecyclerView =
            view.findViewById<View>(R.id.recycler_view) as RecyclerView
        recyclerView.layoutManager = GridLayoutManager(mContext.get(), 4)
        recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()

        // Setup SelectionTracker
        tracker = SelectionTracker.Builder(
            "gift-selector",
            recyclerView,
            GiftItemKeyProvider(adapter),
            GiftItemDetailsLookup(recyclerView),
            StorageStrategy.createParcelableStorage(Gift::class.java)
        ).withSelectionPredicate(
            SelectionPredicates.createSelectSingleAnything()
        ).build()
        adapter.tracker = tracker

        tracker.addObserver(
            object : SelectionTracker.SelectionObserver<Gift>() {
                override fun onSelectionChanged() {
                    super.onSelectionChanged()
                    // An emptied selection, as when the single chosen gift is deselected, disables
                    // sending and reports no gift.
                    if (tracker!!.selection.isEmpty) {
                        mListener.onButtonSendEnable(false)
                        return
                    }

                    mListener.onButtonSendEnable(true)

                    val gift = tracker!!.selection.first()

                    mListener.onGiftSelected(gift)

                    // Amplitude
                    val eventProperties = JSONObject()
                    eventProperties.put("Gift ID", gift.giftId)
                    eventProperties.put("Gift Name", gift.giftName)
                    eventProperties.put("Coin", gift.coin)
                    Amplitude.getInstance().logEvent("Select Gift", eventProperties)
                }
            }
        )

        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return mGiftResponse!!.data.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged instead
     * of reusing the old views.
     */
    override fun getItemPosition(`object`: Any): Int {
        // Required for notifyDataSetChanged() to work
        return POSITION_NONE
    }

    interface GiftPagerListener {
        fun onButtonSendEnable(isSelected: Boolean)
        fun onGiftSelected(gift: Gift)
    }
}
