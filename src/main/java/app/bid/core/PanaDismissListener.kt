/*
 * A stateless singleton, so one shared instance serves every close pana field.
 */
package app.bid.core

import android.widget.AutoCompleteTextView

/**
 * Closing the close pana suggestions needs nothing: the typed pana is checked when the bid
 * is listed.
 */
object PanaDismissListener : AutoCompleteTextView.OnDismissListener {

    override fun onDismiss() {
    }
}
