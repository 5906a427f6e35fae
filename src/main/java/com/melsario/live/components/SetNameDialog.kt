/*
 * Shows a full-screen dialog where the user picks a display name and an avatar before joining.
 * Once injection is done, the live presenter is asked for avatar images. When they arrive, a list
 * is built with the user's own image at index 0 and the presets after it, shown in a horizontal
 * snapping list that allows one selection. Snapping, clicking and typing all update mSnappedAvatar
 * or the selection and re-check whether Join is enabled. Join saves the name and avatar id to
 * PreferenceManager and then notifies the listener, so setListener must be called before either
 * button is pressed.
 */
package com.melsario.live.components

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.android.uamp.UAMPApplication
import com.melsario.ItemOffsetDecoration
import com.melsario.LinearEdgeDecoration
import com.melsario.PreferenceManager
import com.melsario.R
import com.melsario.adapters.AvatarAdapter
import com.melsario.auth.components.AuthValidator
import com.melsario.discover.presenter.ILivePresenter
import com.melsario.favorite.presenter.IFavoritePresenter
import com.melsario.favorite.view.ILibraryView
import com.melsario.kingdom.model.Avatar
import com.melsario.kingdom.model.UserProfile
import com.melsario.live.view.IAvatarImagesView
import com.melsario.profile.components.EditProfileActivity
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.github.rubensousa.gravitysnaphelper.GravitySnapRecyclerView

import javax.inject.Inject

class SetNameDialog : DialogFragment(), IAvatarImagesView, GravitySnapHelper.SnapListener,
  AvatarAdapter.AvatarListener, ILibraryView {
  companion object {
    /**
     * Tags the edit-profile launch so onActivityResult reacts only to that result.
     */
    private const val REQUEST_CODE_EDIT_PROFILE = 201
  }

  private lateinit var mRecyclerView: GravitySnapRecyclerView
  private var mAvatarList: ArrayList<Avatar>? = null
  /**
   * Stays null until the first snap or click, in which case join falls back to the entry at index
   * 0.
   */
  private var mSnappedAvatar: Avatar? = null
  private lateinit var mButtonClose: ImageView
  private lateinit var mButtonJoin: Button
  private lateinit var mEditTextSetName: EditText
  /**
   * Built in setAvatarAdapter, so it stays null until the first avatar list arrives.
   */
  private var tracker: SelectionTracker<Avatar>? = null
  private lateinit var mPreferenceManager: PreferenceManager
  private lateinit var mListener: OnDialogListener

  @Inject
  lateinit var mLivePresenter: ILivePresenter
  @Inject
  lateinit var mFavoritePresenter: IFavoritePresenter

  /**
   * Stretches the window to full width and height each time the fragment starts; if there is no
   * dialog or window, nothing changes.
   */
  override fun onStart() {
    super.onStart()
    val dialog = dialog
    if (dialog != null) {
      val width = ViewGroup.LayoutParams.MATCH_PARENT
      val height = ViewGroup.LayoutParams.MATCH_PARENT
      dialog.window?.setLayout(width, height)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    if (dialog != null) {
      dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
    }
    super.onCreate(savedInstanceState)
  }


  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view = inflater.inflate(R.layout.fragment_set_name, container)
    mButtonClose = view.findViewById(R.id.image_close)
    mButtonJoin = view.findViewById(R.id.button_join)
    mEditTextSetName = view.findViewById(R.id.edit_text_set_name)
    mRecyclerView = view.findViewById(R.id.recycler_view)
    mPreferenceManager = PreferenceManager(context)
    mButtonClose.setOnClickListener {
      dismiss()
      mListener.onCloseClick()
    }
    // Injection has to run before the presenters are touched; the avatar result comes back in
    // onGotAvatarImagesSuccess, which finishes the setup.
    val appContext = UAMPApplication.getAppContext()
    appContext.getDI().inject(this)
    mFavoritePresenter.attachView(context, this)
    mLivePresenter.attachView(this)
    mLivePresenter.getAvatarImages()
    return view
  }

  private fun initialView() {
    mButtonJoin.setOnClickListener {
      join()
    }
    mEditTextSetName.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable) {
      }

      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // tracker is non-null here because initialView only runs after setAvatarAdapter has built
        // it.
        mButtonJoin.isEnabled = checkJoinEnable(isNameValid(), tracker!!.hasSelection())
        if (mButtonJoin.isEnabled) {
          mButtonJoin.setTextColor(ContextCompat.getColor(activity!!, R.color.black))
        } else
          mButtonJoin.setTextColor(ContextCompat.getColor(activity!!, R.color.gray_700))
      }
    })
    // Filling in the saved name fires onTextChanged, so Join's enabled state and colour are worked
    // out once as soon as the list loads.
    mEditTextSetName.setText(mPreferenceManager.getUserName())
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    dialog?.window?.setLayout(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
    dialog?.window?.setBackgroundDrawableResource(R.color.gray_900);
    dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    setStyle(STYLE_NORMAL, android.R.style.Theme)
    // Touches outside the dialog do not close it; the back key is handled in onCreateDialog.
    dialog?.setCancelable(false)
    super.onViewCreated(view, savedInstanceState)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return object : Dialog(requireActivity(), theme) {
      /**
       * Back finishes the host activity instead of only dismissing the dialog.
       */
      override fun onBackPressed() {
        activity?.finish()
      }
    }
  }

  private fun isNameValid(): Boolean {
    return AuthValidator.hasValue(mEditTextSetName.text)
  }

  /**
   * For example, with name "Ann" selected on preset id 5, the result is true even with no stored
   * user image; on id 0 it also needs getUserImage() to be non-null.
   */
  private fun checkJoinEnable(isNameValid: Boolean, isPhotoValid: Boolean): Boolean {
    // skip checking the user's own image when a preset avatar is selected
    if (mSnappedAvatar != null && mSnappedAvatar!!.id != 0)
      return isNameValid && isPhotoValid
    // otherwise the user's own image is required
    return isNameValid && isPhotoValid && (mPreferenceManager.getUserImage() != null)
  }

  private fun join() {
    // With no snap or click yet, the user's own image slot is used.
    if (mSnappedAvatar == null)
      mSnappedAvatar = mAvatarList!![0]
    mPreferenceManager.setUserName(mEditTextSetName.text.toString())
    mPreferenceManager.setAvatarId(mSnappedAvatar!!.id)
    // Only a preset stores its URL; id 0 relies on the user image kept by onLibraryLoaded.
    if (mSnappedAvatar!!.id != 0)
      mPreferenceManager.setAvatarImage(mSnappedAvatar!!.avatarUrl)
    dismiss()
    mListener.onJoinClick()
  }

  fun setListener(onDialogListener: OnDialogListener) {
    mListener = onDialogListener
  }

  override fun onLibraryLoaded(userProfile: UserProfile?) {
    // Stores an empty string when the profile has no avatar image; a null profile throws.
    val userImage = if (userProfile!!.avatarImage == null) "" else userProfile.avatarImage.large
    mPreferenceManager.setUserImage(userImage)
    mPreferenceManager.setUserName(userProfile.name)
    // Refetching rebuilds the list so that index 0 shows the updated user image.
    mLivePresenter.getAvatarImages()
  }

  override fun onLibraryLoadedFailure() {
  }

  override fun onGotAvatarImagesSuccess(avatarImages: ArrayList<Avatar>) {
    // Avatars that come after the dialog has closed are dropped.
    view ?: return
    // Id 0 marks the user's own image slot, which the checks in checkJoinEnable and join depend
    // on.
    val avatar = Avatar(0, mPreferenceManager.getUserImage())
    mAvatarList = ArrayList()
    mAvatarList!!.add(avatar)
    mAvatarList!!.addAll(avatarImages)
    setAvatarAdapter(mAvatarList!!)
    initialView()
  }

  private fun setAvatarAdapter(avatarImages: ArrayList<Avatar>) {
    val adapter = AvatarAdapter(avatarImages, this)
    val context = this.context
    mRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    mRecyclerView.clipChildren = false
    // The count is read once, and index 0 is removed each time as the rest shift down, which
    // clears decorations from earlier rebuilds.
    for (index in 0 until mRecyclerView.itemDecorationCount) {
      mRecyclerView.removeItemDecorationAt(0)
    }
    val metrics = DisplayMetrics()
    requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
    val widthPixels = metrics.widthPixels
    // Side padding lets the first and last items reach the centre; for example, a 1080 px screen
    // with a 60 px half width gives 540 − 60 = 480 px on each side.
    val padding = widthPixels / 2 - requireContext().resources
      .getDimensionPixelOffset(R.dimen.avatar_half_width)
    val decoration = LinearEdgeDecoration(padding, padding, 0)
    mRecyclerView.addItemDecoration(decoration)
    mRecyclerView.addItemDecoration(ItemOffsetDecoration(requireContext(), R.dimen.default_space))
    mRecyclerView.adapter = adapter
    adapter.notifyDataSetChanged()

    // Uses the Avatar itself as the key, stored as a Parcelable, and allows only one selected item
    // at a time.
    tracker = SelectionTracker.Builder(
      "avatar-selector",
      mRecyclerView,
      AvatarKeyProvider(adapter),
      AvatarItemDetailsLookup(mRecyclerView),
      StorageStrategy.createParcelableStorage(Avatar::class.java)
    ).withSelectionPredicate(
      SelectionPredicates.createSelectSingleAnything()
    ).build()
    adapter.tracker = tracker
    if (tracker != null) {
      tracker!!.addObserver(object : SelectionTracker.SelectionObserver<Avatar>() {
        override fun onSelectionChanged() {
          super.onSelectionChanged()
          if (tracker != null) {
            // Join needs a selection plus a valid name, and for id 0 a stored user image as well.
            val areItemsSelected = !tracker!!.selection.isEmpty
            mButtonJoin.isEnabled = checkJoinEnable(isNameValid(), areItemsSelected)
          }
        }

        override fun onSelectionCleared() {
          super.onSelectionCleared()
          mButtonJoin.isEnabled = checkJoinEnable(isNameValid(), false)
        }
      })
    }

    mRecyclerView.setSnapListener(this)
    // Starts the list on the avatar whose id matches the saved one, so a returning user sees their
    // earlier choice.
    val snapToPosition = mAvatarList?.indexOfFirst {
      return@indexOfFirst it.id == mPreferenceManager.getAvatarId()
    }
    mRecyclerView.smoothScrollToPosition(snapToPosition!!)
  }

  override fun onSnap(position: Int) {
    // The snap position indexes mAvatarList directly because the adapter was built from that same
    // list.
    mSnappedAvatar = mAvatarList!![position]
    tracker?.select(mAvatarList!![position])
  }

  override fun onAvatarClicked(position: Int) {
    // The scroll may fire onSnap later, which sets the same avatar again.
    mRecyclerView.smoothScrollToPosition(position)
    mSnappedAvatar = mAvatarList!![position]
    tracker?.select(mAvatarList!![position])
  }

  override fun onUserImageClicked() {
    // The outcome comes back through onActivityResult with REQUEST_CODE_EDIT_PROFILE.
    val intent = EditProfileActivity.getStartIntent(this.context)
    startActivityForResult(intent, REQUEST_CODE_EDIT_PROFILE)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only a successful edit reloads the profile with the stored tokens; the answer arrives in
    // onLibraryLoaded.
    if (requestCode == REQUEST_CODE_EDIT_PROFILE && resultCode == Activity.RESULT_OK) {
      val accessToken = mPreferenceManager.getAccessToken()
      val refreshToken = mPreferenceManager.getRefreshToken()
      mFavoritePresenter.getUserProfile(accessToken, refreshToken)
    }
  }

  override fun onGotAvatarImagesFail() {
  }

  /**
   * Implemented by the host; onJoinClick fires after the name and avatar are saved, and both
   * callbacks fire after dismiss.
   */
  interface OnDialogListener {
    fun onJoinClick()
    fun onCloseClick()
  }
}
