/*
 * Counts the list the current variant uses and opens the confirmation dialog only when that list
 * is not empty. Otherwise a snackbar on mainLayout asks for a bid.
 */
package app.bid.core

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.talvafen.BajrangStarLine.Game_bid

/**
 * Submit button of Game_bid: asks for confirmation when bids are listed (bidItemList for variant
 * 10, bidItems for the others, as BidSubmitClickListener sends them).
 */
class SubmitClickListener(private val game: Game_bid) : View.OnClickListener {

    override fun onClick(v: View?) {
        val g = game
        // gameType is compared as text, so only "10" picks bidItemList.
        val listed = if (g.gameType == "10") g.bidItemList.size else g.bidItems.size
        if (listed > 0) {
            g.showDialog()
        } else {
            Snackbar.make(g.mainLayout, "Please add a bid first", Snackbar.LENGTH_SHORT).show()
        }
    }
}
