package com.melsario.live.components

import android.content.DialogInterface

/**
 * Stateless singleton: every button it is attached to only cancels the dialog, firing any cancel
 * listener.
 */
object CancelMicDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
