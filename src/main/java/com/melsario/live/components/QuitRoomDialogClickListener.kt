package com.melsario.live.components

import android.content.DialogInterface

/**
 * Stateless singleton: pressing the button cancels the dialog and takes no other action; any
 * cancel listener on it also runs.
 */
object QuitRoomDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
