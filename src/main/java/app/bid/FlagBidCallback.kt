/*
 * Turns the motor rows in the server's answer into BidItem entries, sums their points and shows
 * the wallet less that sum. It then shows the submit buttons and a fresh MotorsDialogAdapter. On
 * failure only msg is toasted and the earlier list stays.
 */
package app.bid

import android.view.View
import android.widget.Toast
import app.bid.core.adapter.MotorsDialogAdapter
import app.bid.core.model.BidItem
import com.talvafen.BajrangStarLine.Game_bid
import app.bid.network.ServerCallback
import org.json.JSONObject

/**
 * Answer of placeFlagBid (Sp, Dp, Tp Motors): nothing is placed yet. The returned rows replace
 * g.bidItemList and are listed, their points total goes to g.totalPoints and the wallet shows that
 * total taken off; the submit button then sends them.
 */
class FlagBidCallback(private val game: Game_bid) : ServerCallback(game) {

    override fun onAnswer(json: JSONObject) {
        val g = game
        if (json.getString("status") == "true") {
            val result = json.getJSONArray("result")
            g.bidItemList.clear()
            g.totalPoints = "0"
            for (i in 0 until result.length()) {
                val row = result.getJSONObject(i)
                g.bidItemList.add(BidItem(row.getString("session"), row.getString("digits"),
                    row.getString("closedigits"), row.getString("points"), row.getString("pana")))
                // Running total kept as text: rows of 5 and 15 points go "0", then "5", then "20".
                // Each points value must be integer text or toInt throws.
                g.totalPoints = (row.getString("points").toInt() + g.totalPoints!!.toInt()).toString()
            }
            g.tvwallet.text = (g.walletAmount!!.toInt() - g.totalPoints!!.toInt()).toString()
            g.buttonLayout.visibility = View.VISIBLE
            // Sets a new adapter over whatever rvadd held, so no notify call is needed.
            g.rvadd.adapter = MotorsDialogAdapter(g, g.bidItemList as ArrayList<*>)
        } else {
            Toast.makeText(g, json.getString("msg"), Toast.LENGTH_SHORT).show()
        }
    }
}
