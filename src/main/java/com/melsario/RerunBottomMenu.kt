/*
 * Builds a bottom-sheet dialog for a rerun live session that shows its cover, title and DJ name,
 * with a share entry and a cancel button. The constructor stores the activity, session and
 * listener, then calls initial. initial inflates the layout, forces the sheet fully open and wires
 * the clicks, so show, dismiss and isShowing can be used as soon as the object exists. Choosing
 * share closes the sheet and then hands the session to the listener.
 */
package com.melsario

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.melsario.kingdom.model.LiveSession
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class RerunBottomMenu {
  private lateinit var mDialog: BottomSheetDialog
  var mActivity: Activity
  var mLiveSession: LiveSession
  var mListener: RerunBottomMenuListener


  constructor(activity: Activity, liveSession: LiveSession, listener: RerunBottomMenuListener) {
    mActivity = activity
    mLiveSession = liveSession
    mListener = listener
    initial()
  }

  fun initial() {
    mDialog = BottomSheetDialog(mActivity, R.style.CustomBottomSheetDialog)
    val view = mActivity.layoutInflater.inflate(R.layout.layout_rerun_bottom_menu, null)
    mDialog.setContentView(view)

    // The behavior belongs to the container that setContentView wrapped the view in, so this
    // lookup works only after the content has been set.
    val bottomSheetBehavior = BottomSheetBehavior.from(view.parent as View)
    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

    val imageCover: ImageView? = mDialog.findViewById(R.id.image_cover)
    ImageLoaderManager.getInstance().loadLiveRoomCoverWithRoundedCorner(mLiveSession.pictureUrl, imageCover, 10)

    val labelLiveTitle: TextView? = mDialog.findViewById(R.id.label_live_title)
    labelLiveTitle?.text = mLiveSession.title

    val labelDjName: TextView? = mDialog.findViewById(R.id.text_artist_name)
    labelDjName?.text = mLiveSession.dj.name

    // This lookup is asserted non-null, so a layout without menu_share throws during construction,
    // while the optional views above are simply left blank.
    val menuShare: TextView = mDialog.findViewById(R.id.menu_share)!!
    menuShare.setOnClickListener {
      // The sheet is dismissed before the listener runs, so whatever the listener opens does not
      // appear beneath an open sheet.
      dismiss()
      mListener.onShareClicked(mLiveSession)
    }

    val buttonCancel: Button = mDialog.findViewById(R.id.button_cancel)!!
    buttonCancel.setOnClickListener {
      dismiss()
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

  interface RerunBottomMenuListener {
    fun onShareClicked(liveSession: LiveSession)
  }
}
