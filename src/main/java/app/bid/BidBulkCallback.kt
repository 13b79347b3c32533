package app.bid

import android.widget.Toast
import com.google.gson.JsonObject
import com.talvafen.BajrangStarLine.Game_bid
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Answer of placeBulkBid (SP / DP Motors): shows the message and, once placed, the wallet the
 * server kept.
 */
class BidBulkCallback(private val game: Game_bid) : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        val g = game
        if (response.isSuccessful) {
            val jsob = JSONObject(response.body().toString())
            Toast.makeText(g, jsob.getString("msg"), Toast.LENGTH_SHORT).show()
            if (jsob.getString("status") == "true") {
                g.walletAmount = jsob.getString("wallet_amt")
                g.tvwallet.text = g.walletAmount
            }
        } else if (response.code() == 500) {
            Toast.makeText(g, "Internal server error", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(g, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        Toast.makeText(game, t.message, Toast.LENGTH_SHORT).show()
    }
}
