/*
 * On status "true" it empties the bid list, stores wallet_amt and calls showBids to redraw. The
 * msg toast comes afterwards, so it shows for both outcomes.
 */
package app.bid

import android.widget.Toast
import com.talvafen.BajrangStarLine.gamebiddisawar
import app.bid.network.ServerCallback
import org.json.JSONObject

/**
 * Answer of submitDisawar: shows its msg; on success the listed bids are cleared and the wallet
 * shown is the one the server sends back.
 */
class DisawarResponseCallback(private val game: gamebiddisawar) : ServerCallback(game) {

    override fun onAnswer(json: JSONObject) {
        val g = game
        if (json.getString("status") == "true") {
            g.bidItems.clear()
            g.walletamount = json.getString("wallet_amt")
            g.showBids()
        }
        // Read after the update, so a missing msg key still leaves a successful submit cleared.
        Toast.makeText(g, json.getString("msg"), Toast.LENGTH_SHORT).show()
    }
}
