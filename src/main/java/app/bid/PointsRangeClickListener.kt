/*
 * Hands each tap, with its view, to a fresh BankDetailsClickListener built on the same AddFunds.
 */
package app.bid

import android.view.View
import com.talvafen.BajrangStarLine.AddFunds

/**
 * The payment dialog's row: leads on to the bank details to deposit into.
 */
class PointsRangeClickListener(private val addFunds: AddFunds) : View.OnClickListener {

    override fun onClick(v: View?) {
        BankDetailsClickListener(addFunds).onClick(v)
    }
}
