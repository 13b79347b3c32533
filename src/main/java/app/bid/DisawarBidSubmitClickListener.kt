/*
 * Builds and submits a bid request for the gamebiddisawar screen after its confirmation dialog is
 * dismissed. Each bid item becomes an entry in "result", and both the per-item session and the
 * top-level session are always "Open". The "pana" label is the trimmed title text. The request
 * goes through submitDisawar only when the network is available, and its response is handled by
 * DisawarResponseCallback with the same screen.
 */
package app.bid

import android.app.Dialog
import android.util.Log
import android.view.View
import com.talvafen.BajrangStarLine.gamebiddisawar
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.bid.network.NetworkApi

class DisawarBidSubmitClickListener(private val dialog: Dialog, private val game: gamebiddisawar) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        val d = dialog
        val g = game
        d.dismiss()
        val jsonArray = JsonArray()
        val count = g.bidItems.size
        if (count > 0) {
            for (i in 0 until count) {
                val digits = g.bidItems[i].digits
                val obj = JsonObject()
                val s3 = g.bidItems[i].session
                // The session is fixed to "Open" whatever session the item holds.
                obj.addProperty("session", "Open")
                obj.addProperty("digits", g.bidItems[i].digits)
                obj.addProperty("closedigits", g.bidItems[i].closeDigits)
                obj.addProperty("points", g.bidItems[i].points)
                jsonArray.add(obj)
            }
        }


        val jsonObject = JsonObject()
        // This logs before any property is added, so it always prints "{}".
        Log.e("IDDD", jsonObject.toString())
        jsonObject.addProperty("user_id", g.userId)
        jsonObject.addProperty("Gamename", g.gameTitle)
        // Here "totalbit" comes from totalPoints and "bid_date" from bidDate.
        jsonObject.addProperty("totalbit", g.totalPoints)
        jsonObject.addProperty("gameid", g.gameId)
        // The label comes from the screen's title view, trimmed of surrounding whitespace.
        jsonObject.addProperty("pana", g.titleText.text.toString().trim())
        jsonObject.addProperty("bid_date", g.bidDate)
        jsonObject.addProperty("session", "Open")
        // An empty bid list still produces an empty "result" array, and the request is still sent.
        jsonObject.add("result", jsonArray)
        val networkUtils = NetworkApi
        if (networkUtils.isNetworkAvailable(g)) {
            
            val internalObject = JsonObject()
            internalObject.addProperty("app_key", "YOUR_APP_KEY")
            // The payload is nested under "new_result" with app_key beside it.
            internalObject.add("new_result", jsonObject)
            Log.e("internalObject", "      $jsonObject")

            val call = NetworkApi.apiService.submitDisawar(internalObject)
            call.enqueue(DisawarResponseCallback(g))
        } else {
            // When offline, a snackbar shows on mainRelay and nothing is queued.
            val snackbar = Snackbar.make(g.mainRelay, "No Internet Connection", Snackbar.LENGTH_SHORT)
            snackbar.show()
        }

        Log.e("submitjsonobject", "submitjsonobject   $jsonObject")
    }


}
