/*
 * Shows an expanded bottom sheet listing co-hosts, with a cancel button that closes it. Unlike the
 * audience menu, everything, including the adapter, is built during construction, so show, dismiss
 * and updateUserProfile can be called at any time after that. updateUserProfile swaps in a new
 * list and hands it to the adapter.
 */
package com.melsario.live.components

import android.app.Activity
import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melsario.R
import com.melsario.adapters.CoHostAdapter
import com.melsario.live.model.CoHost
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class CoHostBottomMenu(activity: Activity, items: ArrayList<CoHost>) {
    var mActivity: Activity = activity
    var mItems: ArrayList<CoHost> = items
    private lateinit var mDialog: BottomSheetDialog
    private lateinit var mCoHostAdapter: CoHostAdapter

    /**
     * Runs after the property initializers, so mActivity and mItems are set before initial() uses
     * them.
     */
    init {
        initial()
    }

    fun initial() {
        mDialog = BottomSheetDialog(mActivity, R.style.CustomBottomSheetDialog)
        val dialogView = mActivity.layoutInflater.inflate(R.layout.layout_bottom_co_host, null)
        mDialog.setContentView(dialogView)

        val parent: View = dialogView.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // Created before being attached to the recycler view, so mCoHostAdapter is always
        // initialized once the constructor returns.
        mCoHostAdapter = CoHostAdapter(mActivity, mItems)

        val rv = mDialog.findViewById<RecyclerView>(R.id.recycler_view)
        rv?.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        rv?.adapter = mCoHostAdapter
        mCoHostAdapter.notifyDataSetChanged()

        val btnCancel = mDialog.findViewById<Button>(R.id.button_cancel)
        // Dismissing only hides the dialog, and show() can open it again.
        btnCancel?.setOnClickListener {
            mDialog.dismiss()
        }
    }

    fun show() {
        mDialog.show()
    }

    fun dismiss() {
        mDialog.dismiss()
    }

    fun isShowing(): Boolean {
        return mDialog.isShowing
    }

    /**
     * Replaces mItems and passes the same list to the adapter, which redraws through its own
     * updateItems.
     */
    fun updateUserProfile(items: ArrayList<CoHost>) {
        mItems = items
        mCoHostAdapter.updateItems(items)
    }
}
