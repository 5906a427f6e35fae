package com.melsario.live.components

import android.content.DialogInterface

/**
 * Stateless singleton: any button using it just cancels the dialog, whichever button was pressed.
 * Closing through cancel means any cancel listener on it also runs.
 */
object NoMushroomDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
