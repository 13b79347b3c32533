/*
 * Toasts msg first. On status "true" it then resets the game's bid state and redraws whichever
 * adapter rvadd holds.
 */
package app.bid

import android.widget.Toast
import com.talvafen.BajrangStarLine.Game_bid
import app.bid.network.ServerCallback
import org.json.JSONObject

/**
 * Answer of submitBid. On success the listed bids are placed: both lists are emptied, the total
 * goes back to "0" and the wallet shows what the server kept.
 */
class BidResponseCallback(private val game: Game_bid) : ServerCallback(game) {

    override fun onAnswer(json: JSONObject) {
        val g = game
        Toast.makeText(g, json.getString("msg"), Toast.LENGTH_SHORT).show()
        if (json.getString("status") == "true") {
            g.bidItems.clear()
            g.bidItemList.clear()
            g.totalPoints = "0"
            g.walletAmount = json.getString("wallet_amt")
            g.tvwallet.text = g.walletAmount
            // Whichever adapter rvadd holds redraws from the now empty lists; if no adapter is
            // set, the safe call skips this.
            g.rvadd.adapter?.notifyDataSetChanged()
        }
    }
}
