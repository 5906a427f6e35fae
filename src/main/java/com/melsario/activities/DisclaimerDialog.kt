/*
 * Shows a full-screen disclaimer that the user must acknowledge before going on. The accept button
 * is enabled only while the checkbox is checked. Pressing it dismisses the dialog and calls
 * onAcceptClicked on the listener given to setListener. The close icon and back press dismiss the
 * dialog without notifying the listener. A tap on the policy text opens a web page in
 * DefaultWebViewActivity. setListener must be called before accept can be pressed, because
 * mListener is lateinit.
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
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.melsario.R

class DisclaimerDialog : DialogFragment() {
    private lateinit var mListener: OnDialogListener

    private lateinit var mButtonAccept: Button
    private lateinit var mButtonClose: ImageView
    private lateinit var mCheckBox: CheckBox
    private lateinit var mTextPolicy: TextView

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_disclaimer, container)
        mButtonAccept = view.findViewById(R.id.buttonAccept)
        mButtonClose = view.findViewById(R.id.imageClose)
        mCheckBox = view.findViewById(R.id.checkBox)
        mTextPolicy = view.findViewById(R.id.textGiftTerms)

        mButtonClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })

        mButtonAccept.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                accept()
            }
        })

        // This listener fires only on changes, so the button's state before the first tap comes
        // from the layout. After that, checked gives an enabled button with bg_black text and
        // unchecked gives a disabled one with gray_800 text.
        mCheckBox.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    mButtonAccept.setTextColor(ContextCompat.getColor(requireContext(), R.color.bg_black))
                    mButtonAccept.setEnabled(true)
                } else {
                    mButtonAccept.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_800))
                    mButtonAccept.setEnabled(false)
                }
            }
        })

        mTextPolicy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the terms page in a separate activity on top of the dialog. The dialog is
                // not dismissed, so it is still there when the user comes back.
                val intent = DefaultWebViewActivity.getStartIntent(context, "https://www.musicapp.example/gift-terms")
                startActivity(intent)
            }
        })
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawableResource(R.color.black_65)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setStyle(STYLE_NORMAL, android.R.style.Theme)
        dialog?.setCancelable(false)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Handles back the same way as the close icon: it dismisses without calling the listener
        // and bypasses the not-cancelable flag set in onViewCreated.
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                dismiss()
            }
        }
    }

    /**
     * Reached only from the accept button, which the checkbox listener keeps disabled while the
     * box is unchecked. The dialog is dismissed first, then the listener is called.
     */
    private fun accept() {
        dismiss()
        mListener.onAcceptClicked()
    }

    fun setListener(onDialogListener: OnDialogListener) {
        mListener = onDialogListener
    }

    interface OnDialogListener {
        fun onAcceptClicked()
    }
}
