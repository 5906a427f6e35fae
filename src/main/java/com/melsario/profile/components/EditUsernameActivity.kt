/*
 * Lets the user pick a new username, shown with a leading '@' that the code keeps in place. A text
 * watcher keeps the prefix and enables Save only while the field passes validation. Save asks the
 * injected presenter whether the name without its '@' is free. The presenter answers through
 * onUsernameAvailable or onUsernameNotAvailable, and only a free name leads to a confirmation
 * dialog. Confirming sends the profile update, and its result comes back through onUpdateSuccess
 * or onUpdateFail.
 */
package com.melsario.profile.components

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.example.android.uamp.UAMPApplication
import com.melsario.PreferenceManager
import com.melsario.R
import com.melsario.auth.components.AuthValidator
import com.melsario.auth.view.IUsernameAvailableView
import com.melsario.kingdom.response.FavoriteResponse
import com.melsario.profile.presenter.IUserProfilePresenter
import com.melsario.profile.view.IUpdateProfileView

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_edit_username.*

class EditUsernameActivity : AppCompatActivity(), IUpdateProfileView, IUsernameAvailableView {

    // Filled by the DI inject call in onCreate; being lateinit, it must not be read before that
    // call.
    @Inject
    lateinit var mUserPresenter: IUserProfilePresenter

    // Never set in this class, so updateUsername always sends the empty-string fallback for it.
    private var mFileActionType: String? = null

    private lateinit var mPreferenceManager: PreferenceManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_username)

        mPreferenceManager = PreferenceManager(this)

        val appContext = UAMPApplication.getAppContext()
        // Must come before attachView below, or reading the lateinit presenter throws.
        appContext.getDI().inject(this)

        mUserPresenter.attachView(this, this)

        validate()

        buttonBack.setOnClickListener { finish() }
        // Only starts the availability check; nothing is saved until the user confirms the dialog
        // that follows a positive answer. substring(1) drops the '@' the watcher keeps in front.
        textSave.setOnClickListener {
            mUserPresenter.getUserNameAvailable(mPreferenceManager.getAccessToken(),
                mPreferenceManager.getRefreshToken(), editTextUsername.text.toString().substring(1))
        }
    }


    private fun validate() {
        editTextUsername.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The check runs on the whole field text, '@' included, with a limit of 7.
                if (isUsernameValid()) {
                    textSave.isEnabled = true
                    textSave.setTextColor(ContextCompat.getColor(this@EditUsernameActivity, R.color.fg_yellow))
                    editTextUsername.background = ContextCompat.getDrawable(this@EditUsernameActivity, R.drawable.shape_edit_text_dark)
                    textUsernameNotValid.visibility = View.GONE
                } else {
                    textSave.isEnabled = false
                    textSave.setTextColor(ContextCompat.getColor(this@EditUsernameActivity, R.color.gray_500))
                    editTextUsername.background = ContextCompat.getDrawable(this@EditUsernameActivity, R.drawable.shape_edit_text_dark_with_red_border)
                    // Set on every invalid edit because onUsernameNotAvailable reuses this same
                    // view for a different message.
                    textUsernameNotValid.text = getString(R.string.error_username_too_short)
                    textUsernameNotValid.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Keep the '@' prefix and move the cursor to the end
                if (!s.toString().startsWith("@")) {
                    // setText calls this watcher again, and the new text starts with '@', so the
                    // second pass stops there; typing "bob" becomes "@bob".
                    editTextUsername.setText("@$s")
                    // setText puts the cursor back at the start, so it is moved past the last
                    // character.
                    Selection.setSelection(editTextUsername.text as Spannable, editTextUsername.text.length)
                }
            }
        })
    }

    private fun updateUsername() {
        // Sends null for the first profile field and reuses the user name and bio stored in
        // preferences. The field text minus its '@' is the new username.
        mUserPresenter.updateUserProfile(mPreferenceManager.getAccessToken()
            , mPreferenceManager.getRefreshToken()
            , null
            , mFileActionType ?: ""
            , mPreferenceManager.getUserName()
            , mPreferenceManager.getBio()
            , editTextUsername.text.toString().substring(1))
    }

    private fun isUsernameValid(): Boolean {
        return AuthValidator.hasValueWithMinLimit(editTextUsername.text, 7)
    }

    private fun confirmAlertDialog() {
        AlertDialog.Builder(ContextThemeWrapper(this, R.style.AlertDialog))
            .setTitle(R.string.title_confirm_edit_username)
            .setMessage(getString(R.string.msg_confirm_edit_username, editTextUsername.text.toString().substring(1)))
            .setPositiveButton(R.string.action_confirm) { _: DialogInterface?, _: Int ->
                updateUsername()

            }
            .setNegativeButton(R.string.action_later) { dialog: DialogInterface, _: Int ->
                dialog.cancel()
            }
            .create()
            .show()
    }

    override fun onUsernameAvailable() {
        // An answer that comes after the user has left this screen is dropped.
        if (isDestroyed) return
        editTextUsername.background = ContextCompat.getDrawable(this@EditUsernameActivity, R.drawable.shape_edit_text_dark)
        textUsernameNotValid.visibility = View.GONE
        // The update runs only from this dialog's positive button; the negative button just
        // cancels it.
        confirmAlertDialog()
    }

    // Save stays enabled here, because only the text watcher switches it.
    override fun onUsernameNotAvailable() {
        editTextUsername.background = ContextCompat.getDrawable(this@EditUsernameActivity, R.drawable.shape_edit_text_dark_with_red_border)
        textUsernameNotValid.text = getString(R.string.error_username_is_already_used)
        textUsernameNotValid.visibility = View.VISIBLE
    }

    override fun onUpdateSuccess(response: FavoriteResponse?) {
        Toast.makeText(this, "ตั้ง Username สำเร็จ", Toast.LENGTH_LONG).show()
        // Tells the calling screen the change went through before closing; the response object is
        // not read.
        setResult(RESULT_OK)
        finish()
    }

    override fun onUpdateFail() {
        Toast.makeText(this, "ตั้ง Username ไม่สำเร็จ กรุณาลองใหม่อีกครั้ง", Toast.LENGTH_LONG).show()
    }

}
