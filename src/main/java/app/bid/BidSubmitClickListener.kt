/*
 * Turns the bids collected on a Game_bid screen into one JSON request and submits it. The click
 * first dismisses the confirmation dialog, then copies each bid item into a "result" array. It
 * wraps that array with user, game, total, label, date and session fields under "new_result"
 * beside an app_key. The request is sent only when the network is available, and its response goes
 * to BidResponseCallback with the same screen. The gameType string decides which list is read and
 * which "pana" label is sent.
 */
package app.bid

import android.app.Dialog
import android.util.Log
import android.view.View
import com.talvafen.BajrangStarLine.Game_bid
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.bid.network.NetworkApi

class BidSubmitClickListener(private val dialog: Dialog, private val game: Game_bid) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        val g = game
        val dialog = dialog
        // The dialog closes first, so it is gone even when no request follows.
        dialog.dismiss()

        // Each loop pass overwrites this value, so the top-level session is the last item's
        // session, for example "Close" for items Open then Close. It stays "" when the list is
        // empty.
        var session = ""
        val jsonArray = JsonArray()

        // Only gameType "10" reads bidItemList and adds a per-item "pana" field, and every other
        // type reads bidItems without it.
        if(g.gameType == "10") {
            val count = g.bidItemList.size
            if (count > 0) {
                for (i in 0 until count) {
                    val digits = g.bidItemList[i].digits
                    val obj = JsonObject()
                    val s3 = g.bidItemList[i].session
                    session = s3
                    obj.addProperty("session", g.bidItemList[i].session)
                    obj.addProperty("digits", g.bidItemList[i].digits)
                    obj.addProperty("closedigits", g.bidItemList[i].closeDigits)
                    obj.addProperty("points", g.bidItemList[i].points)
                    obj.addProperty("pana", g.bidItemList[i].pana)
                    jsonArray.add(obj)
                }
            }
        }
        else {

            val count = g.bidItems.size
            if (count > 0) {
                for (i in 0 until count) {
                    val digits = g.bidItems[i].digits
                    val obj = JsonObject()
                    val s3 = g.bidItems[i].session
                    session = s3
                    obj.addProperty("session", g.bidItems[i].session)
                    obj.addProperty("digits", g.bidItems[i].digits)
                    obj.addProperty("closedigits", g.bidItems[i].closeDigits)
                    obj.addProperty("points", g.bidItems[i].points)
                    jsonArray.add(obj)
                }
            }
        }

        val jsonObject = JsonObject()
        jsonObject.addProperty("user_id", g.userId)
        jsonObject.addProperty("Gamename", g.gameTitle)
        jsonObject.addProperty("totalbit", g.totalPoints)


        jsonObject.addProperty("gameid",g.gameId);

        val pana: String
        // For example, gameType "8" sends "Single Pana", "9" sends "Double Pana" and "10" sends
        // "SpDpTpMotors". Any other type sends the trimmed header text of tvtite.
        if(g.gameType == "8"){
            pana= "Single Pana"
        }
        else if(g.gameType == "9") {
            pana = "Double Pana"
        }
        else if(g.gameType == "10") {
            pana = "SpDpTpMotors"

        }
        else{
            pana = g.tvtite.text.toString().trim()
        }

        jsonObject.addProperty("pana", pana)
        jsonObject.addProperty("bid_date", g.newDate)
        Log.e("date", g.newDate.toString())

        jsonObject.addProperty("session", session)
        // When there are no items, an empty array is still attached and the request is still sent.
        jsonObject.add("result", jsonArray)

        val networkUtils = NetworkApi
        if (networkUtils.isNetworkAvailable(g)) {
            // The bid object is nested under "new_result", and app_key sits only at the outer
            // level.
            val internalObject = JsonObject()
            internalObject.addProperty("app_key", "YOUR_APP_KEY")
            internalObject.add("new_result", jsonObject)
            Log.e("internalObject", "      $jsonObject")

            val call = NetworkApi.apiService.submitBid(internalObject);
            call.enqueue(BidResponseCallback(g))
        } else {
            // When offline, only a snackbar appears, and the collected bid lists are left as they
            // are.
            val snackbar = Snackbar.make(g.mainLayout, "No Internet Connection", Snackbar.LENGTH_SHORT)
            snackbar.show()
        }
        // This logs the payload on both branches, including when nothing was sent.
        Log.e("submitjsonobject", "submitjsonobject   $jsonObject")
    }
}
