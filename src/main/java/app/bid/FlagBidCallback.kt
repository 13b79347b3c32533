package app.bid

import android.view.View
import android.widget.Toast
import app.bid.core.adapter.MotorsDialogAdapter
import app.bid.core.model.BidItem
import com.google.gson.JsonObject
import com.talvafen.BajrangStarLine.Game_bid
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Answer of placeFlagBid (Sp, Dp, Tp Motors): nothing is placed yet. The returned rows replace
 * g.bidItemList and are listed, their points total goes to g.typeCode and the wallet shows that
 * total taken off; the submit button then sends them.
 */
class FlagBidCallback(private val game: Game_bid) : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        val g = game
        if (response.isSuccessful) {
            val jsob = JSONObject(response.body().toString())
            if (jsob.getString("status") == "true") {
                val result = jsob.getJSONArray("result")
                g.bidItemList.clear()
                g.typeCode = "0"
                for (i in 0 until result.length()) {
                    val row = result.getJSONObject(i)
                    g.bidItemList.add(BidItem(row.getString("session"), row.getString("digits"),
                        row.getString("closedigits"), row.getString("points"), row.getString("pana")))
                    g.typeCode = (row.getString("points").toInt() + g.typeCode!!.toInt()).toString()
                }
                g.tvwallet.text = (g.walletAmount!!.toInt() - g.typeCode!!.toInt()).toString()
                g.buttonLayout.visibility = View.VISIBLE
                g.rvadd.adapter = MotorsDialogAdapter(g, g.bidItemList as ArrayList<*>)
            } else {
                Toast.makeText(g, jsob.getString("msg"), Toast.LENGTH_SHORT).show()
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
