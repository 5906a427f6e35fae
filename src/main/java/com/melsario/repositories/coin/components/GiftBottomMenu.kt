/*
 * Builds, in its constructor, a bottom-sheet dialog for choosing and sending a gift. The dialog
 * has one tab per gift group in the response, a GiftPagerAdapter pager kept in step with the tabs,
 * a balance label and a send button. The adapter reports back through GiftPagerListener:
 * onGiftSelected records the chosen gift, and onButtonSendEnable turns the send button on or off,
 * while switching tabs turns it off again. Balance and send clicks go out through
 * GiftBottomMenuListener, and show, dismiss and isShowing act on the dialog that initial creates.
 */
package com.melsario.repositories.coin.components

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.melsario.R
import com.melsario.kingdom.model.Gift
import com.melsario.kingdom.response.search.GiftResponse
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout

import java.util.Locale

class GiftBottomMenu(var mActivity: Activity,
                     var mListener: GiftBottomMenuListener,
                     var mBalance: Int?,
                     var mResponse: GiftResponse?): GiftPagerAdapter.GiftPagerListener {

    private lateinit var mDialog: BottomSheetDialog
    private lateinit var mButtonSend: Button

    /**
     * Holds the last gift the adapter reported; switching tabs does not clear it, and send clicks
     * are ignored while it is null.
     */
    private var selectedGift: Gift? = null

    /**
     * Runs from the constructor so that mDialog and mButtonSend exist before show() or any adapter
     * callback; calling initial() again replaces the dialog with a new one.
     */
    init {
        initial()
    }

    fun initial() {
        mDialog = BottomSheetDialog(mActivity, R.style.CustomBottomSheetDialog)
        val bankSheetView = mActivity.layoutInflater.inflate(com.melsario.R.layout.layout_bottom_gift, null)
        mDialog.setContentView(bankSheetView)

        // The behaviour belongs to the content view's parent, which setContentView creates, so
        // this must come after that call; setting EXPANDED opens the sheet at full height.
        val mBehaviour = BottomSheetBehavior.from(bankSheetView.parent as View)
        mBehaviour.state = BottomSheetBehavior.STATE_EXPANDED

        val mTabLayout: TabLayout? = mDialog.findViewById(R.id.tab_layout)

        // mResponse must be non-null here or construction throws; each entry in data becomes one
        // tab, in order.
        for (data in mResponse!!.data)
        {
            val tab = mTabLayout?.newTab()
            // A Thai default locale shows nameTH, and every other language uses name.
            when (Locale.getDefault().language) {
                "th" -> {
                    tab?.text = data.nameTH
                }
                else -> {
                    tab?.text = data.name
                }
            }
            mTabLayout?.addTab(tab!!)
        }

        val textBalance: TextView? = mDialog.findViewById(R.id.text_balance)
        if (textBalance != null) {
            // %,d groups thousands by the default locale, so 12345 shows as 12,345 in English; a
            // null balance prints as null.
            textBalance.text = String.format("%,d", mBalance)
        }

        textBalance?.setOnClickListener {
            mListener.onBalanceClicked()
        }

        // The layout must contain button_send, or the !! throws; the adapter callbacks below use
        // this field.
        mButtonSend = mDialog.findViewById(R.id.button_send)!!
        mButtonSend.setOnClickListener {
            selectedGift?.let {
                gift -> mListener.onSendGiftClicked(gift)
            }
        }

        val mAdapter = GiftPagerAdapter(mActivity, mResponse, this)
        val mViewPager: ViewPager? = mDialog.findViewById(R.id.view_pager)
        mViewPager?.adapter = mAdapter
        // Swiping the pager selects the tab at the same position, and the tab listener below does
        // the reverse.
        mViewPager?.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(mTabLayout))

        mTabLayout?.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                mViewPager?.currentItem = tab!!.position
                // A tab change disables send, and the adapter is refreshed only when send was
                // enabled; send stays off until the adapter calls onButtonSendEnable(true) again.
                if (mButtonSend.isEnabled) {
                    mButtonSend.isEnabled = false
                    mAdapter.notifyDataSetChanged()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    fun show() { mDialog.show() }

    fun dismiss() { mDialog.dismiss() }

    fun isShowing(): Boolean { return mDialog.isShowing }

    override fun onGiftSelected(gift: Gift) {
        selectedGift = gift
    }

    override fun onButtonSendEnable(isSelected: Boolean) {
        mButtonSend.isEnabled = isSelected
    }

    interface GiftBottomMenuListener {
        fun onBalanceClicked()
        fun onSendGiftClicked(gift: Gift)
    }
}
