/*
 * Only dismisses the dialog it was built with; listed bids stay as they were.
 */
package app.bid.core

import android.app.Dialog
import android.view.View

/**
 * Cancel button of the bid confirmation dialog: closes it without sending anything.
 */
class BidCancelClickListener(private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
