/*
 * A stateless singleton, so one instance can serve every digits field.
 */
package app.bid.core

import android.widget.AutoCompleteTextView

/**
 * Closing the digits suggestions needs nothing: the typed digits are checked when the bid
 * is listed.
 */
object NumbersDismissListener : AutoCompleteTextView.OnDismissListener {

    override fun onDismiss() {
    }
}
