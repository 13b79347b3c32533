/*
 * Rebuilds the total from the rows that are left rather than subtracting the removed row. For
 * example, rows of 10 and 20 points give "30", and a wallet of "500" then shows 470.
 */
package app.bid

import app.adapter.BidAdapter
import com.talvafen.BajrangStarLine.Game_bid

/**
 * Remove control of a listed bid: takes the row off g.bidItems, rebuilds the total in g.totalPoints
 * and shows the wallet less that total.
 */
open class BidRowClickListener(private val game: Game_bid) : BidAdapter.RowClickListener {

    override fun onRowClick(position: Int) {
        val g = game
        g.bidItems.removeAt(position)
        g.totalPoints = "0"
        for (i in 0 until g.bidItems.size) {
            g.totalPoints = (g.bidItems[i].points.toInt() + g.totalPoints!!.toInt()).toString()
        }
        // Only the shown text changes; walletAmount keeps the server's figure.
        g.tvwallet.text = (g.walletAmount!!.toInt() - g.totalPoints!!.toInt()).toString()
        g.bitFormAdapter.notifyDataSetChanged()
    }
}
