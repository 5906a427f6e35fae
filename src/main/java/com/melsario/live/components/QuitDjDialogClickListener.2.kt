package com.melsario.live.components

import android.content.DialogInterface

/**
 * Stateless singleton: the button only cancels the dialog, so cancel listeners run as on back
 * press.
 */
object QuitDjDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
