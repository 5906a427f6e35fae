package com.melsario.live.components

import android.content.DialogInterface

/**
 * Stateless singleton: the button only cancels the dialog, so any cancel listener on it also runs;
 * the value of `which` is ignored.
 */
object RequestMicDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
