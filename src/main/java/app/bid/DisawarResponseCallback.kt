package app.bid

import android.widget.Toast
import com.talvafen.BajrangStarLine.gamebiddisawar
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Answer of submitDisawar: shows its msg; on success the listed bids are cleared and the wallet
 * shown is the one the server sends back.
 */
class DisawarResponseCallback(private val game: gamebiddisawar) : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        val g = game
        if (response.isSuccessful) {
            val jsonObj = JSONObject(response.body()!!.toString())
            if (jsonObj.getString("status") == "true") {
                g.bidItems.clear()
                g.walletamount = jsonObj.getString("wallet_amt")
                g.showBids()
            }
            Toast.makeText(g, jsonObj.getString("msg"), Toast.LENGTH_SHORT).show()
        } else if (response.code() == 500) {
            Toast.makeText(g, "Internal server error", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(
                g,
                "Server has encountered a problem and needs to close. We are sorry for the inconvenience.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        Toast.makeText(game, t.message, Toast.LENGTH_SHORT).show()
    }
}
