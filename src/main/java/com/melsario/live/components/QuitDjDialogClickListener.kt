package com.melsario.live.components

import android.content.DialogInterface

/**
 * Stateless singleton: the button only closes the dialog through cancel, so any cancel listener
 * on it also runs, as on back press.
 */
object QuitDjDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
