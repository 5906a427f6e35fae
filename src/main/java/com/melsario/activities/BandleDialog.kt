/*
 * Shows a full-screen pop-up with a rounded image, a close icon, a checkbox and an accept button,
 * and reports the user's choice to an OnDialogListener supplied through setListener. onCreateView
 * finds the views and wires their handlers. Both choices go through a private method that
 * dismisses the dialog first and then notifies the listener. The close icon and back press dismiss
 * it without notifying anyone. setListener must be called before the user can tap the checkbox or
 * the button, because mListener is lateinit and reading it while unset throws.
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

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.melsario.ImageLoaderManager
import com.melsario.R

class BandleDialog : DialogFragment() {
    private lateinit var mListener: OnDialogListener

    private lateinit var mButtonAccept: Button
    private lateinit var mButtonClose: ImageView
    private lateinit var mCheckBox: CheckBox
    private lateinit var mImageView: ImageView

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the full-screen size is applied again whenever the dialog comes
        // back to the foreground.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_bandle_pop_up, container)
        mButtonAccept = view.findViewById(R.id.buttonAccept)
        mButtonClose = view.findViewById(R.id.imageClose)
        mCheckBox = view.findViewById(R.id.checkBox)
        mImageView = view.findViewById(R.id.imageView)

        mButtonClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })

        ImageLoaderManager.getInstance().loadDrawableWithRadius(ContextCompat.getDrawable(requireContext(), R.drawable.img_bandle_pop_up), mImageView, 10)

        // Only a change to checked is handled. Checking the box closes the dialog and tells the
        // listener at once, with no confirm step.
        mCheckBox.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    doNotShowAgain()
                }
            }
        })

        mButtonAccept.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                playNow()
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
        // Back press calls dismiss directly instead of going through cancel. It therefore closes
        // the dialog even though onViewCreated marks it not cancelable, and it calls no listener
        // method.
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                dismiss()
            }
        }
    }

    /**
     * Dismisses before notifying, so the listener runs while the dialog is already closing. Throws
     * if setListener was never called.
     */
    private fun doNotShowAgain() {
        dismiss()
        mListener.onDoNotShowAgainClicked()
    }

    private fun playNow() {
        dismiss()
        mListener.onPlayNowClicked()
    }

    fun setListener(onDialogListener: OnDialogListener) {
        mListener = onDialogListener
    }

    interface OnDialogListener {
        fun onDoNotShowAgainClicked()
        fun onPlayNowClicked()
    }
}
