/*
 * Provides the progress-dialog factory that the request screens call in onCreate, before any
 * request can show it.
 */
package com.talvafen.BajrangStarLine

import android.app.Activity
import android.app.ProgressDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable

/**
 * The progress dialog the screens show while they wait for the server, built the way the home
 * screen builds its own: not cancelable, transparent, showing layout_progress; it starts dismissed.
 */
fun Activity.newProgressDialog(): ProgressDialog {
    val dialog = ProgressDialog(this)
    try {
        // Styling happens while the dialog is shown. The dismiss below runs whether or not a step
        // threw, so callers always receive a hidden dialog they can show later.
        dialog.show()
        dialog.setCancelable(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.layout_progress)
    } catch (e: Exception) {
        // a dialog that cannot be styled is used as it is
    }
    dialog.dismiss()
    return dialog
}
