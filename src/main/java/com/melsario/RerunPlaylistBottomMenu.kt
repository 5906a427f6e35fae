/*
 * Shows a bottom sheet for a rerun session that lists the tracks it played. initial builds the
 * header as the other rerun menu does. It then injects the presenter through the application's
 * dependency graph, attaches this object as the presenter's view and asks it to fetch the session
 * by room ID. The presenter answers through the view callbacks. On success the duration text is
 * filled and the session's music history is bound to a vertical list. On error the sheet is left
 * as the layout defines it.
 */
package com.melsario

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.android.uamp.UAMPApplication
import com.melsario.adapters.TrackRerunAdapter
import com.melsario.discover.presenter.ILivePresenter
import com.melsario.kingdom.model.LiveSession
import com.melsario.live.view.ILiveSessionView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject

class RerunPlaylistBottomMenu : ILiveSessionView {

  /**
   * Filled by the inject call in initial, and reading it before that call throws
   * UninitializedPropertyAccessException.
   */
  @Inject
  lateinit var iLivePresenter: ILivePresenter

  private lateinit var mDialog: BottomSheetDialog
  var mActivity: Activity
  var mLiveSession: LiveSession


  constructor(activity: Activity, liveSession: LiveSession) {
    mActivity = activity
    mLiveSession = liveSession
    initial()
  }


  fun initial() {
    mDialog = BottomSheetDialog(mActivity, R.style.CustomBottomSheetDialog)
    val view = mActivity.layoutInflater.inflate(R.layout.layout_rerun_playlist_bottom_menu, null)
    mDialog.setContentView(view)

    val bottomSheetBehavior = BottomSheetBehavior.from(view.parent as View)
    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

    val imageClose: ImageView? = mDialog.findViewById(R.id.image_close)
    imageClose?.setOnClickListener {
      dismiss()
    }

    val imageCover: ImageView? = mDialog.findViewById(R.id.image_cover)
    ImageLoaderManager.getInstance().loadLiveRoomCoverWithRoundedCorner(mLiveSession.pictureUrl, imageCover, 10)

    val labelLiveTitle: TextView? = mDialog.findViewById(R.id.label_live_title)
    labelLiveTitle?.text = mLiveSession.title

    val labelDjName: TextView? = mDialog.findViewById(R.id.text_artist_name)
    labelDjName?.text = mLiveSession.dj.name

    val app = UAMPApplication.getAppContext()
    // Injection must happen before the presenter is touched on the next line, because the lateinit
    // field is empty until then.
    app.di.inject(this)
    iLivePresenter.attachView(this)

    // Only roomId is sent, and the session returned in onFetchSuccess, not the one passed to the
    // constructor, supplies the duration and tracks.
    iLivePresenter.fetchLiveSession(mLiveSession.roomId)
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

  override fun onFetchSuccess(liveSession: LiveSession) {
    // Views are looked up through the dialog, which holds its content from initial onward, so
    // filling them works whether or not the sheet is showing yet.
    val textDuration: TextView? = mDialog.findViewById(R.id.text_duration)
    textDuration?.text = liveSession.durationLive

    val listData = liveSession.musicHistory

    // A new adapter is created on each success, so a repeated fetch replaces the list rather than
    // adding to it.
    val adapter = TrackRerunAdapter(mActivity, listData)
    val recyclerView: RecyclerView? = mDialog.findViewById(R.id.recycler_view)
    // With nested scrolling turned off, the list does not pass its scroll on to a scrolling parent
    // in the sheet.
    recyclerView?.isNestedScrollingEnabled = false
    recyclerView?.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
    recyclerView?.adapter = adapter
  }


  override fun onFetchError() {}
}
