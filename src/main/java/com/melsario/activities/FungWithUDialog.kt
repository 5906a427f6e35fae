/*
 * Full-screen, non-cancelable dialog with one outcome: the accept button, the close image and the
 * back key all go through accept, which dismisses and then calls the listener's onGoClicked.
 * setListener must run before any of these fire, since the listener is lateinit and accept would
 * throw otherwise. The window is sized to fill the parent with a translucent background and
 * resizes for the soft keyboard.
 */
package com.melsario.activities

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView

import androidx.fragment.app.DialogFragment

import com.melsario.R

class FungWithUDialog : DialogFragment() {

    /**
     * Set only through setListener; read only in accept.
     */
    private lateinit var mListener: OnDialogListener

    private lateinit var mButtonClose: ImageView

    private lateinit var mButtonAccept: Button

    interface OnDialogListener {
        fun onGoClicked()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // Applied again once the dialog is started so the window fills the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val dialog = dialog
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.fragment_fung_with_u, container)
        mButtonAccept = view.findViewById(R.id.buttonAccept)
        mButtonClose = view.findViewById(R.id.imageClose)
        mButtonAccept.setOnClickListener { accept() }
        mButtonClose.setOnClickListener { accept() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawableResource(R.color.black_65)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setStyle(STYLE_NORMAL, android.R.style.Theme)
        dialog?.setCancelable(false)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Anonymous Dialog subclass routes the back key to accept, so backing out notifies the
        // listener just like the buttons.
        val dialog = object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                accept()
            }
        }
        return dialog
    }

    /**
     * Dismisses first, then notifies, so the listener runs after the dismiss request.
     */
    private fun accept() {
        dismiss()
        mListener.onGoClicked()
    }

    fun setListener(onDialogListener: OnDialogListener) {
        mListener = onDialogListener
    }
}
