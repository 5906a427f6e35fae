package com.melsario.live.components

import android.content.DialogInterface

/**
 * Closes the dialog through cancel, so any cancel listener on it also runs.
 */
object CancelMicDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
