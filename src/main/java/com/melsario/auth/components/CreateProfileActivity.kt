/*
 * Collects a display name, an "@"-prefixed username and an avatar, then creates the user's
 * profile. On create it injects three presenters, attaches itself as their view and requests
 * avatar images; the result fills a horizontal snapping carousel whose first entry is the user's
 * stored image. Text watchers keep the create button enabled only while both fields pass
 * validation. Pressing it checks username availability; if the name is free, the profile is sent
 * either with no file or with the chosen avatar downloaded into a file, and success opens the
 * friend-suggestion screen. Returning from the edit-profile screen reloads the stored profile and
 * rebuilds the carousel.
 */
package com.melsario.auth.components

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.example.android.uamp.UAMPApplication
import com.melsario.GlideApp
import com.melsario.ItemOffsetDecoration
import com.melsario.LinearEdgeDecoration
import com.melsario.LoadingDialog
import com.melsario.PreferenceManager
import com.melsario.R
import com.melsario.Utility
import com.melsario.adapters.AvatarAdapter
import com.melsario.auth.view.IUsernameAvailableView
import com.melsario.discover.presenter.ILivePresenter
import com.melsario.favorite.presenter.IFavoritePresenter
import com.melsario.favorite.view.ILibraryView
import com.melsario.kingdom.model.Avatar
import com.melsario.kingdom.model.UserProfile
import com.melsario.kingdom.response.FavoriteResponse
import com.melsario.live.components.AvatarItemDetailsLookup
import com.melsario.live.components.AvatarKeyProvider
import com.melsario.live.view.IAvatarImagesView
import com.melsario.profile.components.EditProfileActivity
import com.melsario.profile.presenter.IUserProfilePresenter
import com.melsario.profile.view.IUpdateProfileView
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.jakewharton.rxbinding.widget.RxTextView

import java.io.File

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_create_profile.*

import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class CreateProfileActivity : AppCompatActivity(), IAvatarImagesView,
    GravitySnapHelper.SnapListener, AvatarAdapter.AvatarListener,
    IUpdateProfileView, ILibraryView, IUsernameAvailableView {
    private lateinit var mPreferenceManager: PreferenceManager
    /**
     * Built in setAvatarAdapter, so it stays null until avatar images arrive; callers use safe
     * calls and skip selection before then.
     */
    private var tracker: SelectionTracker<Avatar>? = null
    private lateinit var mLoadingDialog: Dialog

    /**
     * Maps each change of the name field to the result of AuthValidator.hasValue.
     */
    lateinit var mNameObservable: Observable<Boolean>

    /**
     * Last avatar snapped or clicked; null or id 0 means the user's own image is kept.
     */
    private var mSnappedAvatar: Avatar? = null

    /**
     * The user's stored image at index 0, followed by the fetched avatars; carousel positions
     * index directly into this list.
     */
    private var mAvatarList: ArrayList<Avatar>? = null

    @Inject lateinit var mLivePresenter: ILivePresenter

    @Inject lateinit var mFavoritePresenter: IFavoritePresenter

    @Inject lateinit var mUserPresenter: IUserProfilePresenter

    private var mFile: File? = null

    private var mFileActionType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_profile)
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_nav_back)
        toolbar.setNavigationOnClickListener {
            finish()
        }
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        mPreferenceManager = PreferenceManager(this)
        mLoadingDialog = LoadingDialog.newInstance(this)
        mNameObservable = RxTextView.textChanges(editTextName).map {
            AuthValidator.hasValue(it)
        }
        // Injection must run before the attachView calls, because the presenters are lateinit and
        // reading them earlier would throw.
        val app = UAMPApplication.getAppContext()
        app.getDI().inject(this)
        mFavoritePresenter.attachView(this, this)
        mUserPresenter.attachView(this, this)
        mLivePresenter.attachView(this)
        // Answered through onGotAvatarImagesSuccess or onGotAvatarImagesFail.
        mLivePresenter.getAvatarImages()

        validate()

        buttonCreateProfile.setOnClickListener {
            // substring(1) drops the "@" that the username watcher keeps in front, so "@melsa" is
            // sent as "melsa"; the reply arrives in onUsernameAvailable or onUsernameNotAvailable.
            mUserPresenter.getUserNameAvailable(
                mPreferenceManager.accessToken,
                mPreferenceManager.refreshToken,
                editTextUsername.text.toString().substring(1)
            )
        }
    }

    private fun validate() {
        mNameObservable.observeOn(AndroidSchedulers.mainThread()).subscribe()
        editTextName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // A name change re-enables the button only when the username is not empty, and
                // still requires both fields to be valid.
                if (isNameValid() && editTextUsername.length() != 0) {
                    buttonCreateProfile.isEnabled = isNameValid() && isUsernameValid()
                    editTextUsername.background =
                        ContextCompat.getDrawable(
                            this@CreateProfileActivity,
                            com.melsario.R.drawable.shape_edit_text_dark
                        )
                    textUsernameNotValid.visibility = View.GONE
                } else {
                    buttonCreateProfile.isEnabled = false
                }
            }
        })
        editTextUsername.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Keep the "@" prefix in front of the username
                if (s.toString().startsWith("@").not()) {
                    // setText fires this watcher again, but the new text starts with "@", so it
                    // runs only once more; typing "a" into an empty field gives "@a".
                    editTextUsername.setText("@$s")
                    // Moves the cursor to the end, after the inserted prefix.
                    Selection.setSelection(editTextUsername.text as Spannable?, editTextUsername.text.length)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The check runs on the full text with the "@" included, so the prefix counts
                // toward the limit of 7.
                if (isUsernameValid()) {
                    buttonCreateProfile.isEnabled = isNameValid() && isUsernameValid()
                    editTextUsername.background =
                        ContextCompat.getDrawable(
                            this@CreateProfileActivity,
                            com.melsario.R.drawable.shape_edit_text_dark
                        )
                    textUsernameNotValid.visibility = View.GONE
                } else {
                    // An invalid username disables the button, draws a red border and shows the
                    // too-short message.
                    buttonCreateProfile.isEnabled = false
                    editTextUsername.background =
                        ContextCompat.getDrawable(
                            this@CreateProfileActivity,
                            com.melsario.R.drawable.shape_edit_text_dark_with_red_border
                        )
                    textUsernameNotValid.text = getString(com.melsario.R.string.error_username_too_short)
                    textUsernameNotValid.visibility = View.VISIBLE
                }
            }
        })
    }

    private fun isNameValid(): Boolean {
        return AuthValidator.hasValue(editTextName.text)
    }

    private fun isUsernameValid(): Boolean {
        return AuthValidator.hasValueWithMinLimit(editTextUsername.text, 7)
    }

    private fun setAvatarAdapter(avatarImages: ArrayList<Avatar>) {
        // Setup
        val avatarAdapter = AvatarAdapter(avatarImages, this)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recyclerView.clipChildren = false
        // Always removing index 0, once per existing decoration, clears them all without index
        // shifting; this matters because the method runs again after each profile reload.
        for (i in 0 until recyclerView.itemDecorationCount) recyclerView.removeItemDecorationAt(0)

        // Decorations
        val displaymetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displaymetrics)
        val screenWidth = displaymetrics.widthPixels
        // Padding on each end lets the first and last avatars sit in the screen's center; for
        // example, a 1080 px screen and a half width of 60 px give 480 px on each side.
        val additionalWidth =
            screenWidth / 2 - resources.getDimensionPixelOffset(com.melsario.R.dimen.avatar_half_width)
        recyclerView.addItemDecoration(
            LinearEdgeDecoration(
                additionalWidth,
                additionalWidth, RecyclerView.HORIZONTAL
            )
        )
        recyclerView.addItemDecoration(
            ItemOffsetDecoration(
                this,
                R.dimen.default_space
            )
        )
        recyclerView.adapter = avatarAdapter
        avatarAdapter.notifyDataSetChanged()

        // Tracker
        tracker = SelectionTracker.Builder(
            "avatar-selector",
            recyclerView,
            AvatarKeyProvider(avatarAdapter),
            AvatarItemDetailsLookup(recyclerView),
            StorageStrategy.createParcelableStorage(Avatar::class.java)
        ).withSelectionPredicate(
            SelectionPredicates.createSelectSingleAnything()
        ).build()
        avatarAdapter.tracker = tracker
        tracker?.addObserver(
            object : SelectionTracker.SelectionObserver<Avatar>() {
                override fun onSelectionChanged() {
                    super.onSelectionChanged()
                }

                override fun onSelectionCleared() {
                    super.onSelectionCleared()
                }
            }
        )

        // Selection
        recyclerView.setSnapListener(this)
        // Starts the carousel at the user's own image.
        recyclerView.smoothScrollToPosition(0)
    }

    override fun onGotAvatarImagesSuccess(avatarImages: ArrayList<Avatar>) {
        // The user's own image comes first, with id 0
        mAvatarList = arrayListOf<Avatar>().apply {
            // Id 0 marks the user's own image, which onUsernameAvailable uses to decide that no
            // avatar needs downloading.
            add(Avatar(0, mPreferenceManager.userImage))
        }.plus(avatarImages) as ArrayList<Avatar>
        // setAvatarAdapter needs this list to be filled before any snap or click, because those
        // callbacks index into it.
        setAvatarAdapter(mAvatarList!!)

        mPreferenceManager.userName?.let {
            // Setting the text fires the watchers, so the button state and the "@" prefix are
            // updated from stored values.
            editTextName.setText(it)
        }

        mPreferenceManager.username?.let {
            editTextUsername.setText(it)
        }
    }

    override fun onGotAvatarImagesFail() {

    }

    override fun onLibraryLoaded(userProfile: UserProfile?) {
        // Throws if the profile is null; a profile with no avatar image is stored as an empty
        // string.
        mPreferenceManager.userImage = userProfile!!.avatarImage?.let {
            it.large
        } ?: ""
        mPreferenceManager.userName = userProfile.name
        mPreferenceManager.username = userProfile.username
        // Reloading the avatars rebuilds the carousel, so index 0 shows the new image and both
        // fields are refilled from preferences.
        mLivePresenter.getAvatarImages()
    }

    override fun onLibraryLoadedFailure() {

    }

    override fun onSnap(position: Int) {
        // Position must lie within mAvatarList, which requires the images to have loaded.
        mSnappedAvatar = mAvatarList!![position]
        tracker?.select(mSnappedAvatar!!)
    }

    override fun onAvatarClicked(position: Int) {
        // Unlike a snap, a click selects the item at once, while the scroll is still in progress.
        recyclerView.smoothScrollToPosition(position)
        mSnappedAvatar = mAvatarList!![position]
        tracker?.select(mSnappedAvatar!!)
    }

    override fun onUserImageClicked() {
        // The outcome is handled in onActivityResult under REQUEST_CODE_EDIT_PROFILE.
        startActivityForResult(EditProfileActivity.getStartIntent(this), REQUEST_CODE_EDIT_PROFILE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful edit reloads the profile, and the reply comes back through
        // onLibraryLoaded.
        if (requestCode == REQUEST_CODE_EDIT_PROFILE && resultCode == Activity.RESULT_OK) {
            mFavoritePresenter.getUserProfile(mPreferenceManager.accessToken, mPreferenceManager.refreshToken)
        }
    }

    /**
     * Sends no file, so the profile keeps its current image; a null file action type is sent as an
     * empty string.
     */
    private fun createProfile() {
        val fileActionType = mFileActionType ?: ""
        mUserPresenter.updateUserProfile(
            mPreferenceManager.accessToken,
            mPreferenceManager.refreshToken,
            null,
            fileActionType,
            editTextName.text.toString(),
            "",
            editTextUsername.text.toString().substring(1)
        )
    }

    override fun onUpdateSuccess(response: FavoriteResponse?) {
        // The loading dialog shown in onUsernameAvailable is dismissed whether the update succeeds
        // or fails.
        mLoadingDialog.dismiss()
        changeToSuggestFriendsScreen()
    }

    override fun onUpdateFail() {
        mLoadingDialog.dismiss()
    }

    private fun changeToSuggestFriendsScreen() {
        startActivity(Intent(this, SuggestFriendsActivity::class.java))
    }

    private fun changeToArtistRecommend() {
        startActivity(Intent(this, ArtistRecommendActivity::class.java))
    }

    /**
     * Keeps the user's own image if no avatar has been snapped or clicked yet.
     */
    override fun onUsernameAvailable() {
        // The dialog stays up until onUpdateSuccess, onUpdateFail or a failed image download
        // dismisses it.
        mLoadingDialog.show()
        editTextUsername.background =
            ContextCompat.getDrawable(
                this,
                com.melsario.R.drawable.shape_edit_text_dark
            )
        textUsernameNotValid.visibility = View.GONE
        // A null snapped avatar counts as id 0, meaning the user's own image.
        if ((mSnappedAvatar?.id ?: 0) == 0) {
            createProfile()
        } else {
            downloadImage(mSnappedAvatar!!.avatarUrl)
        }
    }

    override fun onUsernameNotAvailable() {
        // The button stays disabled until the next text change passes validation again.
        buttonCreateProfile.isEnabled = false
        editTextUsername.background =
            ContextCompat.getDrawable(
                this,
                com.melsario.R.drawable.shape_edit_text_dark_with_red_border
            )
        textUsernameNotValid.text = getString(com.melsario.R.string.error_username_is_already_used)
        textUsernameNotValid.visibility = View.VISIBLE
    }

    private fun downloadImage(imageURL: String) {
        GlideApp.with(this)
            .load(imageURL)
            .into(
                object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // Converts the loaded image to a bitmap and writes it to "avatar.png"
                        // through Utility, and the resulting file is uploaded with the "INSERT"
                        // action.
                        val image = (resource as BitmapDrawable).bitmap
                        mFile = Utility.bitmapToFile(this@CreateProfileActivity, image, "avatar.png")
                        mUserPresenter.updateUserProfile(
                            mPreferenceManager.accessToken,
                            mPreferenceManager.refreshToken,
                            mFile,
                            "INSERT",
                            editTextName.text.toString(),
                            "",
                            editTextUsername.text.toString().substring(1)
                        )
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    // On a failed download, no update is sent; only the dialog is closed.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        mLoadingDialog.dismiss()
                    }
                })
    }

    companion object {
        /**
         * Matched in onActivityResult to recognise the return from EditProfileActivity.
         */
        private const val REQUEST_CODE_EDIT_PROFILE = 201
    }
}
