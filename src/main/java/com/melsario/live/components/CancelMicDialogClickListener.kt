package com.melsario.live.components

import android.content.DialogInterface

/**
 * Stateless singleton: every button it is attached to only cancels the dialog. Closing through
 * cancel means any cancel listener on it also runs.
 */
object CancelMicDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
