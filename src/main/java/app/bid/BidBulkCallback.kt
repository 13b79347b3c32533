/*
 * Toasts the server's msg whatever the status. On status "true" it also stores wallet_amt in
 * game.walletAmount and shows it in tvwallet.
 */
package app.bid

import android.widget.Toast
import com.talvafen.BajrangStarLine.Game_bid
import app.bid.network.ServerCallback
import org.json.JSONObject

/**
 * Answer of placeBulkBid (SP / DP Motors): shows the message and, once placed, the wallet the
 * server kept.
 */
class BidBulkCallback(private val game: Game_bid) : ServerCallback(game) {

    override fun onAnswer(json: JSONObject) {
        val g = game
        Toast.makeText(g, json.getString("msg"), Toast.LENGTH_SHORT).show()
        // status is compared as text, so only the string "true" counts as placed.
        if (json.getString("status") == "true") {
            g.walletAmount = json.getString("wallet_amt")
            g.tvwallet.text = g.walletAmount
        }
    }
}
